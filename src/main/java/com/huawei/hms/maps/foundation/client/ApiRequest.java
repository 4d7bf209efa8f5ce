package com.huawei.hms.maps.foundation.client;

import com.huawei.hms.maps.foundation.dto.RequestConfig;

/** The request form the provider clients use; the same request as ClientRequest. */
public class ApiRequest extends ClientRequest {
    public ApiRequest(RequestConfig config, Object body) {
        super(config, body);
    }
}
