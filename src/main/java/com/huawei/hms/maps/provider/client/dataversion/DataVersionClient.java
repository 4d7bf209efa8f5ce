/*
 * Queries the map data version for the current app. requestDataVersion fills a
 * QueryDataVersionRequestDTO with the app id from ContextDataCache and sends it as the request
 * body. checkParams rejects a body that lacks the app id or the request id.
 * parseDataVersionResponse turns the reply into a QueryDataVersionResponseDTO, returning client
 * failures as a DTO that carries the error code rather than as an exception. getInstance and
 * queryDataVersion use the one instance held by SingletonHolder.
 */
package com.huawei.hms.maps.provider.client.dataversion;

import android.text.TextUtils;

import app.callback2.CallbackAdapter;

import com.huawei.hms.maps.foundation.cache.ContextDataCache;
import com.huawei.hms.maps.foundation.client.ApiRequest;
import com.huawei.hms.maps.foundation.client.BaseClient;
import com.huawei.hms.maps.foundation.client.ClientException;
import com.huawei.hms.maps.foundation.client.RequestTask;
import com.huawei.hms.maps.foundation.consts.MapApiRequests;
import com.huawei.hms.maps.provider.client.dataversion.dto.QueryDataVersionRequestDTO;
import com.huawei.hms.maps.provider.client.dataversion.dto.QueryDataVersionResponseDTO;

public class DataVersionClient extends BaseClient {

    public static abstract class SingletonHolder {
        /**
         * Created once, during Java's thread-safe initialization of SingletonHolder, so every
         * caller of getInstance gets this same object without locking.
         */
        public static final DataVersionClient instance = new DataVersionClient();

        public static DataVersionClient getInstance() {
            return instance;
        }
    }

    @Override
    public String getClientName() {
        return "MapDataVersionClient";
    }

    public static DataVersionClient getInstance() {
        return SingletonHolder.getInstance();
    }

    public QueryDataVersionResponseDTO requestDataVersion() {
        QueryDataVersionRequestDTO queryDataVersionRequestDTO = new QueryDataVersionRequestDTO();
        // Only appId is set here, so the non-empty requestId that checkParams requires has to come
        // from the DTO itself.
        queryDataVersionRequestDTO.setAppId(ContextDataCache.getAppId());
        ApiRequest apiRequest = new ApiRequest(MapApiRequests.GET_MAP_DATA_VERSION, queryDataVersionRequestDTO);
        RequestTask execute = execute(apiRequest);
        return (QueryDataVersionResponseDTO) execute.run(new CallbackAdapter(this, apiRequest, 6));
    }

    @Override
    public void checkParams(ApiRequest apiRequest) throws ClientException {
        // The cast assumes the body is a QueryDataVersionRequestDTO, which requestDataVersion
        // provides. The null check comes before either field is read.
        QueryDataVersionRequestDTO queryDataVersionRequestDTO = (QueryDataVersionRequestDTO) apiRequest.getBody();
        checkCondition(queryDataVersionRequestDTO == null, "request object is null");
        checkCondition(TextUtils.isEmpty(queryDataVersionRequestDTO.getAppId()), "appId is null or empty");
        checkCondition(TextUtils.isEmpty(queryDataVersionRequestDTO.getRequestId()), "requestId is null or empty");
    }

    public static QueryDataVersionResponseDTO queryDataVersion() {
        return getInstance().requestDataVersion();
    }

    public final QueryDataVersionResponseDTO parseDataVersionResponse(ApiRequest apiRequest) {
        // Only ClientException is turned into an error DTO, with its code set on a fresh response
        // object.
        try {
            // parse the response
            return (QueryDataVersionResponseDTO) parseResponse(apiRequest, QueryDataVersionResponseDTO.class);
        } catch (ClientException e) {
            QueryDataVersionResponseDTO queryDataVersionResponseDTO = new QueryDataVersionResponseDTO();
            queryDataVersionResponseDTO.updateReturnInfo(e.getErrorCode());
            return queryDataVersionResponseDTO;
        }
    }
}
