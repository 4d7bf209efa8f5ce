/*
 * Response carrying a custom layer's version and its data as text; the accessors do nothing beyond
 * get and set.
 */
package com.huawei.hms.maps.provider.client.customlayer.dto;

import com.huawei.hms.maps.foundation.dto.BaseResponseDTO;

public class CustomLayerResponseDTO extends BaseResponseDTO {
    public String version;
    public String layerData;

    public String getVersion() { return version; }
    public void setVersion(String v) { this.version = v; }
    public String getLayerData() { return layerData; }
    public void setLayerData(String v) { this.layerData = v; }
}
