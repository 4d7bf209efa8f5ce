package com.huawei.hms.maps.provider.client.layerstyle;

import app.callback2.CallbackAdapter;

import com.huawei.hms.maps.foundation.client.ApiRequest;
import com.huawei.hms.maps.foundation.client.BaseClient;
import com.huawei.hms.maps.foundation.client.ClientException;
import com.huawei.hms.maps.foundation.client.RequestTask;
import com.huawei.hms.maps.foundation.consts.ErrorCodeConsts;
import com.huawei.hms.maps.foundation.consts.MapApiRequests;
import com.huawei.hms.maps.provider.client.layerstyle.dto.LayerStyleRequestDTO;
import com.huawei.hms.maps.provider.client.layerstyle.dto.LayerStyleResponseDTO;
import com.huawei.hms.maps.utils.LogM;

import json.JsonParseException;

public class LayerStyleClient extends BaseClient {
    /**
     * Every failure path returns a fresh DTO that carries the failure's error code; a reply that
     * cannot be parsed carries UNKNOWN_ERROR.
     */
    public final LayerStyleResponseDTO parseLayerStyleResponse(ApiRequest apiRequest) {
        LayerStyleResponseDTO layerStyleResponseDTO = new LayerStyleResponseDTO();
        try {
            // parse the response
            return (LayerStyleResponseDTO) parseResponse(apiRequest, LayerStyleResponseDTO.class);
        } catch (ClientException e) {
            // A ClientException carrying the SUCCESS code returns quietly without logging. Any
            // other code is logged and set on the DTO before it is returned.
            if (e.getErrorCode().matches(ErrorCodeConsts.SUCCESS.getErrorCode())) {
                return layerStyleResponseDTO;
            }
            LogM.e("LayerStyleClient", e.getMessage(), true);
            layerStyleResponseDTO.updateReturnInfo(e.getErrorCode());
            return layerStyleResponseDTO;
        } catch (JsonParseException e2) {
            LogM.e("LayerStyleClient", e2.getMessage(), true);
            layerStyleResponseDTO.updateReturnInfo(ErrorCodeConsts.UNKNOWN_ERROR);
            return layerStyleResponseDTO;
        }
    }

    @Override
    public void prepareHeaders(ApiRequest apiRequest) {
        super.prepareHeaders(apiRequest);
        // The request body is sent as JSON.
        apiRequest.setHeader("Content-Type", "application/json");
    }

    @Override
    public String getClientName() {
        return "LayerStyleClient";
    }

    public LayerStyleResponseDTO requestLayerStyle(LayerStyleRequestDTO layerStyleRequestDTO) {
        ApiRequest apiRequest = new ApiRequest(MapApiRequests.LAYER_STYLE, layerStyleRequestDTO);
        RequestTask execute = execute(apiRequest);
        return (LayerStyleResponseDTO) execute.run(new CallbackAdapter(this, apiRequest, 7));
    }
}
