/*
 * Response holding a map style as raw bytes; the getter returns the stored array itself, not a
 * copy.
 */
package com.huawei.hms.maps.provider.client.mapstyle.dto;

import com.huawei.hms.maps.foundation.dto.BaseResponseDTO;

public class GetMapStyleResponseDTO extends BaseResponseDTO {
    public byte[] styleContent;

    public byte[] getStyleContent() { return styleContent; }
    public void setStyleContent(byte[] v) { this.styleContent = v; }
}
