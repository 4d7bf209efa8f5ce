/*
 * Request body for the system-parameter query; because it is a BaseRequestDTO, ClientRequest takes
 * its request id from it.
 */
package com.huawei.hms.maps.foundation.client.sysparam.dto;

import com.huawei.hms.maps.foundation.dto.BaseRequestDTO;

public class QuerySysParamRequestDTO extends BaseRequestDTO {
    public String appId;
    public String sdkVersion;

    public String getAppId() { return appId; }
    public void setAppId(String appId) { this.appId = appId; }
    public void setSdkVersion(String sdkVersion) { this.sdkVersion = sdkVersion; }
}
