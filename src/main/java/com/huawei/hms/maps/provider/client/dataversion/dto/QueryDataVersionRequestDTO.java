/*
 * Request body that adds only an app id to what the base request holds.
 */
package com.huawei.hms.maps.provider.client.dataversion.dto;

import com.huawei.hms.maps.foundation.dto.BaseRequestDTO;

public class QueryDataVersionRequestDTO extends BaseRequestDTO {
    public String appId;

    public String getAppId() { return appId; }
    public void setAppId(String v) { this.appId = v; }
}
