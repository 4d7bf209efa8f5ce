/*
 * Requests a custom map layer by sending a CustomLayerRequestDTO as the body of an ApiRequest, and
 * turns the parsed reply, or the failure, into a CustomLayerResponseDTO. requestCustomLayer runs
 * the request through the inherited execute. parseLayerResponse maps client and JSON parse
 * failures to error codes on a fresh DTO. There is no shared instance, so callers create their own
 * client.
 */
package com.huawei.hms.maps.provider.client.customlayer;

import app.callback2.CallbackAdapter;

import com.huawei.hms.maps.foundation.client.ApiRequest;
import com.huawei.hms.maps.foundation.client.BaseClient;
import com.huawei.hms.maps.foundation.client.ClientException;
import com.huawei.hms.maps.foundation.client.RequestTask;
import com.huawei.hms.maps.foundation.consts.ErrorCodeConsts;
import com.huawei.hms.maps.foundation.consts.MapApiRequests;
import com.huawei.hms.maps.foundation.dto.ErrorCode;
import com.huawei.hms.maps.provider.client.customlayer.dto.CustomLayerRequestDTO;
import com.huawei.hms.maps.provider.client.customlayer.dto.CustomLayerResponseDTO;

import json.JsonParseException;

public class CustomLayerClient extends BaseClient {
    /**
     * On success the parsed DTO is returned and the pre-built one is discarded. A ClientException
     * contributes its own code, while a JSON parse failure becomes UNKNOWN_ERROR.
     */
    public final CustomLayerResponseDTO parseLayerResponse(ApiRequest apiRequest) {
        CustomLayerResponseDTO customLayerResponseDTO = new CustomLayerResponseDTO();
        ErrorCode errorCode;
        try {
            // parse the response
            return (CustomLayerResponseDTO) parseResponse(apiRequest, CustomLayerResponseDTO.class);
        } catch (ClientException e) {
            errorCode = e.getErrorCode();
        } catch (JsonParseException e2) {
            errorCode = ErrorCodeConsts.UNKNOWN_ERROR;
        }
        customLayerResponseDTO.updateReturnInfo(errorCode);
        return customLayerResponseDTO;
    }

    @Override
    public String getClientName() {
        return "CustomLayerClient";
    }

    public CustomLayerResponseDTO requestCustomLayer(CustomLayerRequestDTO customLayerRequestDTO) {
        // The request DTO is passed whole as the body. This class adds no checkParams override, so
        // any validation comes from BaseClient.
        ApiRequest apiRequest = new ApiRequest(MapApiRequests.MAP_VIEW_CUSTOM_LAYER, customLayerRequestDTO);
        RequestTask execute = execute(apiRequest);
        return (CustomLayerResponseDTO) execute.run(new CallbackAdapter(this, apiRequest, 4));
    }
}
