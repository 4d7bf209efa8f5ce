/*
 * Fetches brand style content as plain text for a given style version and wraps it, or the
 * failure's error code, in a GetMapStyleResponseDTO. requestBrandStyle sends an ApiRequest that
 * has no body and carries a styleVersion query parameter. The BaseClient overrides here name the
 * client, adjust the headers, build the URL from the map style address cached by GrsCache, and
 * require a non-empty styleVersion. sendRequest stores the response body as-is as style content
 * instead of parsing it. getInstance and fetchBrandStyle both use the one instance held by
 * SingletonHolder.
 */
package com.huawei.hms.maps.provider.client.brandstyle;

import android.text.TextUtils;

import app.callback2.CallbackAdapter;

import com.huawei.hms.maps.foundation.cache.GrsCache;
import com.huawei.hms.maps.foundation.client.ApiRequest;
import com.huawei.hms.maps.foundation.client.BaseClient;
import com.huawei.hms.maps.foundation.client.ClientException;
import com.huawei.hms.maps.foundation.client.RequestTask;
import com.huawei.hms.maps.foundation.consts.ErrorCodeConsts;
import com.huawei.hms.maps.foundation.consts.ErrorCodes;
import com.huawei.hms.maps.foundation.consts.MapApiRequests;
import com.huawei.hms.maps.foundation.dto.ErrorCode;
import com.huawei.hms.maps.foundation.utils.ClientVersionUtils;
import com.huawei.hms.maps.foundation.utils.UrlUtils;
import com.huawei.hms.maps.provider.client.mapstyle.dto.GetMapStyleResponseDTO;
import com.huawei.hms.maps.utils.LogM;
import com.huawei.hms.network.httpclient.Response;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

public class BrandStyleClient extends BaseClient {
    /**
     * Turns every outcome into a DTO instead of throwing. On success the body text becomes the
     * style content with SUCCESS. Otherwise the ClientException's code, or UNKNOWN_ERROR for any
     * other Throwable, is recorded on apiRequest and also set on the DTO.
     */
    public final Object sendRequest(ApiRequest apiRequest) {
        GetMapStyleResponseDTO getMapStyleResponseDTO = new GetMapStyleResponseDTO();
        Response response = null;
        try {
            try {
                // If executeRequest throws, response stays null, and that null is what the finally
                // block passes to closeResponse.
                response = executeRequest(apiRequest);
                getMapStyleResponseDTO.setStyleContent(readBody(response));
                getMapStyleResponseDTO.updateReturnInfo(ErrorCodes.SUCCESS);
            } catch (ClientException e) {
                apiRequest.setError(e.getErrorCode(), e);
                getMapStyleResponseDTO.updateReturnInfo(e.getErrorCode());
            } catch (Throwable th) {
                ErrorCode errorCode = ErrorCodeConsts.UNKNOWN_ERROR;
                apiRequest.setError(errorCode, th);
                getMapStyleResponseDTO.updateReturnInfo(errorCode);
            }
            return getMapStyleResponseDTO;
        } finally {
            // The finally block runs after the return value is chosen, so closeResponse is reached
            // on every path, including success once the body has been read.
            closeResponse(response);
        }
    }

    @Override
    public String getClientName() {
        return "GetBrandStyleClient";
    }

    @Override
    public void prepareHeaders(ApiRequest apiRequest) {
        super.prepareHeaders(apiRequest);
        // This replaces any Content-Type set by the base headers, so it must stay after
        // super.prepareHeaders. The request built by requestBrandStyle has a null body.
        apiRequest.setHeader("Content-Type", null);
        apiRequest.setHeader("x-requestId", apiRequest.getRequestId());
    }

    @Override
    public void buildUrl(ApiRequest apiRequest) throws ClientException, MalformedURLException {
        // An address that is null or empty fails fast with ADDRESS_EMPTY before any URL is built.
        String queryMapStyleAddress = GrsCache.queryMapStyleAddress();
        if (TextUtils.isEmpty(queryMapStyleAddress)) {
            throw createException(ErrorCodeConsts.ADDRESS_EMPTY, "MapStyle Address from GRS is empty.", -1, null);
        }
        String buildUrlSuffix = UrlUtils.buildUrlSuffix(getServiceName(), apiRequest.getApiPath());
        // The suffix from getServiceName and the API path is appended directly, with no separator
        // added here. If the joined string is not a valid URL, new URL below throws
        // MalformedURLException out of buildUrl.
        String serviceUrl = queryMapStyleAddress + buildUrlSuffix;
        StringBuilder logMessage = new StringBuilder("buildServiceURL: ").append(serviceUrl).append(", clientVersion: ");
        logMessage.append(ClientVersionUtils.getClientVersion());
        LogM.i("GetBrandStyleClient", logMessage.toString());
        apiRequest.setUrl(new URL(serviceUrl));
    }

    @Override
    public void checkParams(ApiRequest apiRequest) throws ClientException {
        Map<String, String> queryParams = apiRequest.getQueryParams();
        // The null check comes before the map lookup. requestBrandStyle always adds styleVersion,
        // so a null or empty argument to it is what fails the second check.
        checkCondition(queryParams == null, "queryParamMap is null or empty");
        checkCondition(TextUtils.isEmpty(queryParams.get("styleVersion")), "styleVersion is null or empty");
    }

    public static GetMapStyleResponseDTO fetchBrandStyle(String str) {
        return getInstance().requestBrandStyle(str);
    }

    public final GetMapStyleResponseDTO requestBrandStyle(String str) {
        // The body is null, and the style version travels only as a query parameter.
        ApiRequest apiRequest = new ApiRequest(MapApiRequests.BRAND_STYLE, null);
        apiRequest.addQueryParam("styleVersion", str);
        RequestTask execute = execute(apiRequest);
        return (GetMapStyleResponseDTO) execute.run(new CallbackAdapter(this, apiRequest, 0));
    }

    public static BrandStyleClient getInstance() {
        return SingletonHolder.getInstance();
    }

    public static abstract class SingletonHolder {
        /**
         * Created when SingletonHolder is first initialized, which Java's class initialization
         * does once and thread-safely. Every getInstance call therefore returns this same object
         * without locking.
         */
        public static final BrandStyleClient instance = new BrandStyleClient();

        public static BrandStyleClient getInstance() {
            return instance;
        }
    }
}
