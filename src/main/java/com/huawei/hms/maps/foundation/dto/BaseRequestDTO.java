package com.huawei.hms.maps.foundation.dto;

import com.huawei.hms.maps.foundation.utils.RequestIdUtil;

/** Request DTOs carry a requestId, filled at construction (the clients refuse an empty one). */
public class BaseRequestDTO {
    public String requestId = RequestIdUtil.createRequestId("");

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }
}
