/*
 * Request body holding a style id and a preview id, both plain strings with pass-through accessors
 * and no validation.
 */
package com.huawei.hms.maps.provider.client.customstyle.dto;

import com.huawei.hms.maps.foundation.dto.BaseRequestDTO;

public class CustomStyleRequestDTO extends BaseRequestDTO {
    public String styleId;
    public String previewId;

    public String getStyleId() { return styleId; }
    public void setStyleId(String v) { this.styleId = v; }
    public String getPreviewId() { return previewId; }
    public void setPreviewId(String v) { this.previewId = v; }
}
