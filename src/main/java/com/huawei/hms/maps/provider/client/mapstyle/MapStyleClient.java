/*
 * Fetches the base map style as plain text for a given data version and wraps it, or the failure's
 * error code, in a GetMapStyleResponseDTO. requestMapStyle sends an ApiRequest that has no body
 * and carries a dataVersion query parameter. The BaseClient overrides here name the client, add an
 * x-requestId header, build the URL from the map style address cached by GrsCache, and require a
 * non-empty dataVersion. sendRequest keeps the response body as style content without parsing it.
 * getInstance and fetchMapStyle both use the one instance held by SingletonHolder.
 */
package com.huawei.hms.maps.provider.client.mapstyle;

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

public class MapStyleClient extends BaseClient {

    public static abstract class SingletonHolder {
        /**
         * Created during Java's one-time, thread-safe initialization of SingletonHolder, so every
         * getInstance call returns this object without locking.
         */
        public static final MapStyleClient instance = new MapStyleClient();

        public static MapStyleClient getInstance() {
            return instance;
        }
    }

    /**
     * Never lets an exception escape; every path returns a DTO. Success sets the body text and
     * SUCCESS. A ClientException's code, or UNKNOWN_ERROR for any other Throwable, is recorded
     * both on apiRequest and on the DTO.
     */
    public final Object sendRequest(ApiRequest apiRequest) {
        GetMapStyleResponseDTO getMapStyleResponseDTO = new GetMapStyleResponseDTO();
        Response response = null;
        try {
            try {
                // If executeRequest throws, response is still null when the finally block passes
                // it to closeResponse.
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
            // Runs after the returned DTO is fixed, so closeResponse is reached on success and on
            // both failure paths.
            closeResponse(response);
        }
    }

    @Override
    public String getClientName() {
        return "GetMapStyleClient";
    }

    public static MapStyleClient getInstance() {
        return SingletonHolder.getInstance();
    }

    @Override
    public void prepareHeaders(ApiRequest apiRequest) {
        super.prepareHeaders(apiRequest);
        // The Content-Type from the base headers is left as it was. Only x-requestId is added,
        // copied from the request's own id.
        apiRequest.setHeader("x-requestId", apiRequest.getRequestId());
    }

    @Override
    public void buildUrl(ApiRequest apiRequest) throws ClientException, MalformedURLException {
        // An address that is null or empty fails with ADDRESS_EMPTY before anything else is built.
        String queryMapStyleAddress = GrsCache.queryMapStyleAddress();
        if (TextUtils.isEmpty(queryMapStyleAddress)) {
            throw createException(ErrorCodeConsts.ADDRESS_EMPTY, "MapStyle Address from GRS is empty.", -1, null);
        }
        String buildUrlSuffix = UrlUtils.buildUrlSuffix(getServiceName(), apiRequest.getApiPath());
        // The suffix is appended directly, with no separator added here. If the joined string is
        // not a valid URL, new URL below throws MalformedURLException to the caller.
        String serviceUrl = queryMapStyleAddress + buildUrlSuffix;
        StringBuilder logMessage = new StringBuilder("buildServiceURL: ").append(serviceUrl).append(", clientVersion: ");
        logMessage.append(ClientVersionUtils.getClientVersion());
        LogM.i("GetMapStyleClient", logMessage.toString());
        apiRequest.setUrl(new URL(serviceUrl));
    }

    @Override
    public void checkParams(ApiRequest apiRequest) throws ClientException {
        Map<String, String> queryParams = apiRequest.getQueryParams();
        // The null check comes before the lookup. Since requestMapStyle always adds dataVersion, a
        // null or empty argument to it is what fails the second check.
        checkCondition(queryParams == null, "queryParamMap is null or empty");
        checkCondition(TextUtils.isEmpty(queryParams.get("dataVersion")), "dataVersion is null or empty");
    }

    public final GetMapStyleResponseDTO requestMapStyle(String str) {
        // The body is null, and the data version is sent only as a query parameter.
        ApiRequest apiRequest = new ApiRequest(MapApiRequests.ANDROID_MAP_STYLE, null);
        apiRequest.addQueryParam("dataVersion", str);
        RequestTask execute = execute(apiRequest);
        return (GetMapStyleResponseDTO) execute.run(new CallbackAdapter(this, apiRequest, 13));
    }

    public static GetMapStyleResponseDTO fetchMapStyle(String str) {
        return getInstance().requestMapStyle(str);
    }
}
