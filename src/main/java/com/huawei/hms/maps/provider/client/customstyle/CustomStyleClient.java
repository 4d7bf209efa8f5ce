/*
 * Downloads a custom map style for a style id and an optional preview id, and reports each
 * download through LogPushReporter. requestCustomStyle stores both ids on the instance before
 * executing. parseStyleResponse then records in styleLoaded whether the reply's code matched
 * SUCCESS. logDownload reads all three fields to build a DOWNLOAD_STYLE_FILE event. The fields
 * describe only the latest request on this instance, and styleLoaded is current in logDownload
 * only if parseStyleResponse ran first.
 */
package com.huawei.hms.maps.provider.client.customstyle;

import app.callback2.CallbackAdapter;

import com.huawei.hms.maps.foundation.client.ApiRequest;
import com.huawei.hms.maps.foundation.client.BaseClient;
import com.huawei.hms.maps.foundation.client.ClientException;
import com.huawei.hms.maps.foundation.client.RequestTask;
import com.huawei.hms.maps.foundation.consts.ErrorCodes;
import com.huawei.hms.maps.foundation.consts.MapApiRequests;
import com.huawei.hms.maps.foundation.logpush.LogPushReporter;
import com.huawei.hms.maps.foundation.logpush.dto.LogPushBuilder;
import com.huawei.hms.maps.foundation.logpush.dto.LogPushInfo;
import com.huawei.hms.maps.provider.client.customstyle.dto.CustomStyleRequestDTO;
import com.huawei.hms.maps.provider.client.customstyle.dto.CustomStyleResponseDTO;
import com.huawei.hms.maps.utils.LogM;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomStyleClient extends BaseClient {
    /**
     * Defaults to false and is set only by parseStyleResponse, so it keeps its last value from one
     * request to the next.
     */
    public boolean styleLoaded;
    public String styleId;
    public String previewId;

    /**
     * Wraps the string as the only key of a JSON object with value 1, so abc becomes {"abc":1}. On
     * JSONException it logs the error and returns an empty string.
     */
    public String buildJsonKey(String str) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put(str, 1);
            return jSONObject.toString();
        } catch (JSONException e) {
            LogM.e("GetCustomMapStyleClient", "JSONException,error :" + e.getMessage());
            return "";
        }
    }

    @Override
    public String getClientName() {
        return "GetCustomMapStyleClient";
    }

    public final CustomStyleResponseDTO parseStyleResponse(ApiRequest apiRequest) {
        CustomStyleResponseDTO customStyleResponseDTO;
        try {
            // parse the response
            customStyleResponseDTO = (CustomStyleResponseDTO) parseResponse(apiRequest, CustomStyleResponseDTO.class);
        } catch (ClientException e) {
            customStyleResponseDTO = new CustomStyleResponseDTO();
            customStyleResponseDTO.updateReturnInfo(e.getErrorCode());
        }
        // Both paths reach this line, so styleLoaded follows whatever return code the DTO ends up
        // with, including a code copied from a ClientException.
        this.styleLoaded = ErrorCodes.SUCCESS.matches(customStyleResponseDTO.getReturnCode());
        return customStyleResponseDTO;
    }

    @Override
    public void logDownload(ApiRequest apiRequest) {
        LogPushInfo logInfo = apiRequest.getLogInfo();
        LogPushBuilder logPushBuilder = new LogPushBuilder();
        logPushBuilder.setEventType("DOWNLOAD_STYLE_FILE");
        logPushBuilder.setPackageName(logInfo.getPackageName());
        // The request params are reported wrapped as a JSON key, not as raw text.
        logPushBuilder.setRequestParams(buildJsonKey(logInfo.getRequestParams()));
        logPushBuilder.setTimestamp(logInfo.getTimestamp());
        logPushBuilder.setResultCode(logInfo.getResultCode());
        // Records styleLoaded as the string true or false.
        logPushBuilder.putParam("DOWNLOAD_STYLE_FILE", String.valueOf(this.styleLoaded));
        String str = this.styleId;
        // Null ids are left out of the event rather than sent as empty values.
        if (str != null) {
            logPushBuilder.putExtraParam("styleId", str);
        }
        String str2 = this.previewId;
        if (str2 != null) {
            logPushBuilder.putOptionalParam("previewId", str2);
        }
        LogPushReporter.report(logPushBuilder);
    }

    public CustomStyleResponseDTO requestCustomStyle(String str, String str2) {
        // Stored before execute so that logDownload can report the ids of this request.
        this.styleId = str;
        this.previewId = str2;
        CustomStyleRequestDTO customStyleRequestDTO = new CustomStyleRequestDTO();
        customStyleRequestDTO.setStyleId(str);
        customStyleRequestDTO.setPreviewId(str2);
        ApiRequest apiRequest = new ApiRequest(MapApiRequests.CUSTOM_MAP_STYLE, customStyleRequestDTO);
        RequestTask execute = execute(apiRequest);
        return (CustomStyleResponseDTO) execute.run(new CallbackAdapter(this, apiRequest, 5));
    }
}
