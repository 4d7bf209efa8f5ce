/*
 * Map-service client for the system-parameter query. validateRequest passes checkParam an
 * emptiness test for appId and another for requestId. call() fills a request DTO with the cached
 * app id and SDK version, wraps it in a QUERY_SYSTEM_PARAM ClientRequest, and submits its
 * execution to the executor that BaseClient supplies for that request.
 */
package tb;

import android.text.TextUtils;

import com.huawei.hms.maps.foundation.cache.ContextDataCache;
import com.huawei.hms.maps.foundation.client.BaseClient;
import com.huawei.hms.maps.foundation.client.ClientException;
import com.huawei.hms.maps.foundation.client.ClientRequest;
import com.huawei.hms.maps.foundation.client.sysparam.dto.QuerySysParamRequestDTO;
import com.huawei.hms.maps.foundation.client.sysparam.dto.QuerySysParamResponseDTO;
import com.huawei.hms.maps.foundation.consts.MapApiRequests;

import java.util.concurrent.Callable;

/** The system-parameter query; kind 1 runs the QUERY_SYSTEM_PARAM POST. */
public final class SysParamClient extends BaseClient implements Callable<QuerySysParamResponseDTO> {
    private final int kind;

    public SysParamClient(int kind) {
        this.kind = kind;
    }

    @Override
    public String getName() {
        return "SysParamClient";
    }

    @Override
    public void validateRequest(ClientRequest request) throws ClientException {
        // The cast assumes the body is a QuerySysParamRequestDTO; any other body type throws
        // ClassCastException here.
        QuerySysParamRequestDTO dto = (QuerySysParamRequestDTO) request.getRequestBody();
        checkParam(TextUtils.isEmpty(dto.getAppId()), "appId is null or empty");
        checkParam(TextUtils.isEmpty(dto.getRequestId()), "requestId is null or empty");
    }

    @Override
    public QuerySysParamResponseDTO call() throws Exception {
        switch (kind) {
            case 1: {
                QuerySysParamRequestDTO dto = new QuerySysParamRequestDTO();
                dto.setAppId(ContextDataCache.getAppId());
                dto.setSdkVersion(ContextDataCache.getSdkVersion());
                ClientRequest request = new ClientRequest(MapApiRequests.QUERY_SYSTEM_PARAM, dto);
                return getRequestExecutor(request).submit(() -> execute(request, QuerySysParamResponseDTO.class));
            }
            default:
                // Only kind 1 is handled, so any other kind passed to the constructor fails when
                // call() runs, not at construction.
                throw new IllegalStateException("unknown kind " + kind);
        }
    }
}
