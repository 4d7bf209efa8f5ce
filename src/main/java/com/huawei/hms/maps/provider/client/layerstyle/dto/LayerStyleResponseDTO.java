/*
 * Response with a layer's version, its data and a cdnEnable flag; the flag is kept as a string, so
 * readers must compare text rather than test a boolean.
 */
package com.huawei.hms.maps.provider.client.layerstyle.dto;

import com.huawei.hms.maps.foundation.dto.BaseResponseDTO;

public class LayerStyleResponseDTO extends BaseResponseDTO {
    public String version;
    public String layerData;
    public String cdnEnable;

    public String getVersion() { return version; }
    public void setVersion(String v) { this.version = v; }
    public String getLayerData() { return layerData; }
    public void setLayerData(String v) { this.layerData = v; }
    public String getCdnEnable() { return cdnEnable; }
    public void setCdnEnable(String v) { this.cdnEnable = v; }
}
