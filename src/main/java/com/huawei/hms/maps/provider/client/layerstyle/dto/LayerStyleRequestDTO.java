/*
 * Request body naming a layer and whether it is public; isPublic is a boxed Integer, so it is null
 * when never set rather than 0.
 */
package com.huawei.hms.maps.provider.client.layerstyle.dto;

import com.huawei.hms.maps.foundation.dto.BaseRequestDTO;

public class LayerStyleRequestDTO extends BaseRequestDTO {
    public String layerId;
    public Integer isPublic;

    public String getLayerId() { return layerId; }
    public void setLayerId(String v) { this.layerId = v; }
    public Integer getIsPublic() { return isPublic; }
    public void setIsPublic(Integer v) { this.isPublic = v; }
}
