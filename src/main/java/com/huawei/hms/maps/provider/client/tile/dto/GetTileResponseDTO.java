package com.huawei.hms.maps.provider.client.tile.dto;

import com.huawei.hms.maps.foundation.dto.BaseResponseDTO;

/**
 * Tile answer as the tile client fills it: the HTTP code, -1 when the call threw, and the body
 * bytes, set only for code 200 and otherwise null.
 */
public class GetTileResponseDTO extends BaseResponseDTO {
    public int httpCode;
    public byte[] tileContent;

    public int getHttpCode() { return httpCode; }
    public void setHttpCode(int v) { this.httpCode = v; }
    public byte[] getTileContent() { return tileContent; }
    public void setTileContent(byte[] v) { this.tileContent = v; }
}
