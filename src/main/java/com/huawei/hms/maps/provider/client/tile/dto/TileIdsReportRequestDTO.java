/*
 * Report body naming the app, the API, a provider number and the SDK type, along with the list of
 * tile ids and a device description. All fields are public with pass-through accessors, and the
 * list and DeviceInfo are kept by reference, so later edits to them change what the report holds.
 */
package com.huawei.hms.maps.provider.client.tile.dto;

import com.huawei.hms.maps.foundation.dto.BaseRequestDTO;

public class TileIdsReportRequestDTO extends BaseRequestDTO {
    public String agcAppId;
    public String apiName;
    public int provider;
    public String sdkType;
    public java.util.List<String> tileIds;
    public DeviceInfo deviceInfo;

    public String getAgcAppId() { return agcAppId; }
    public void setAgcAppId(String v) { this.agcAppId = v; }
    public String getApiName() { return apiName; }
    public void setApiName(String v) { this.apiName = v; }
    public int getProvider() { return provider; }
    public void setProvider(int v) { this.provider = v; }
    public String getSdkType() { return sdkType; }
    public void setSdkType(String v) { this.sdkType = v; }
    public java.util.List<String> getTileIds() { return tileIds; }
    public void setTileIds(java.util.List<String> v) { this.tileIds = v; }
    public DeviceInfo getDeviceInfo() { return deviceInfo; }
    public void setDeviceInfo(DeviceInfo v) { this.deviceInfo = v; }
}
