/*
 * One layer tile entry: layer id, tile id, zoom level and a count, in public fields with
 * pass-through accessors; count is a long.
 */
package com.huawei.hms.maps.provider.client.tile.dto;

public class LayerTileInfo {
    public String layerId;
    public String tileId;
    public int zoom;
    public long count;

    public String getLayerId() { return layerId; }
    public void setLayerId(String v) { this.layerId = v; }
    public String getTileId() { return tileId; }
    public void setTileId(String v) { this.tileId = v; }
    public int getZoom() { return zoom; }
    public void setZoom(int v) { this.zoom = v; }
    public long getCount() { return count; }
    public void setCount(long v) { this.count = v; }
}
