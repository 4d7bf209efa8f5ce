/*
 * Request body wrapping an array of layer tile entries; the array is stored and returned as given,
 * not copied.
 */
package com.huawei.hms.maps.provider.client.tile.dto;

import com.huawei.hms.maps.foundation.dto.BaseRequestDTO;

public class LayerTileInfoRequestDTO extends BaseRequestDTO {
    public LayerTileInfo[] layerTiles;

    public LayerTileInfo[] getLayerTiles() { return layerTiles; }
    public void setLayerTiles(LayerTileInfo[] v) { this.layerTiles = v; }
}
