/*
 * Request body naming a custom layer and a version, with public fields and bean accessors that
 * read and write them unchanged.
 */
package com.huawei.hms.maps.provider.client.customlayer.dto;

import com.huawei.hms.maps.foundation.dto.BaseRequestDTO;

public class CustomLayerRequestDTO extends BaseRequestDTO {
    public String layerId;
    public String version;

    public String getLayerId() { return layerId; }
    public void setLayerId(String v) { this.layerId = v; }
    public String getVersion() { return version; }
    public void setVersion(String v) { this.version = v; }
}
