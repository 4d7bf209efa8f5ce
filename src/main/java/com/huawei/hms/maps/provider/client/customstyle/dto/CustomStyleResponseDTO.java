/*
 * Response holding fetched custom style content as one string, added to the base response fields.
 */
package com.huawei.hms.maps.provider.client.customstyle.dto;

import com.huawei.hms.maps.foundation.dto.BaseResponseDTO;

public class CustomStyleResponseDTO extends BaseResponseDTO {
    public String styleContent;

    public String getStyleContent() { return styleContent; }
    public void setStyleContent(String v) { this.styleContent = v; }
}
