package com.huawei.hms.maps.provider.client.tile.dto;

import com.huawei.hms.maps.foundation.dto.BaseRequestDTO;

/**
 * Tile request read by the tile client. tileType, x, y, z, dataKey and the optional location block
 * decide both the cancel key and the query string, and a non-empty levelTiles list switches the
 * request config. Other fields are only stored and read back here.
 */
public class GetTileRequestDTO extends BaseRequestDTO {
    public String tileType;
    /**
     * Sent with width and height only when location is set, via String.valueOf, so 15.5 goes out
     * as "15.5".
     */
    public float zoom;
    public int width;
    public int height;
    /**
     * When non-null, replaces x, y and z in the query and adds zoom, width and height to the
     * cancel key.
     */
    public String location;
    public String styleId;
    public String previewId;
    public String language;
    public int scale;
    public String mapType;
    public int x;
    public int y;
    /**
     * A float, but the query sends it truncated to int while the cancel key uses the float text:
     * 14.0 gives "14" in one and "14.0" in the other.
     */
    public float z;
    public String p;
    public long startTime;
    public String tileVersion;
    public String dataKey;
    /**
     * An int, so a value that is never set is sent as "0".
     */
    public int isPublic;
    public int encryption;
    /**
     * Null and an empty list both leave the config to tileType; only a non-empty list selects
     * CHANGED_VMP.
     */
    public java.util.List<LevelTile> levelTiles;

    public String getTileType() { return tileType; }
    public void setTileType(String v) { this.tileType = v; }
    public float getZoom() { return zoom; }
    public void setZoom(float v) { this.zoom = v; }
    public int getWidth() { return width; }
    public void setWidth(int v) { this.width = v; }
    public int getHeight() { return height; }
    public void setHeight(int v) { this.height = v; }
    public String getLocation() { return location; }
    public void setLocation(String v) { this.location = v; }
    public String getStyleId() { return styleId; }
    public void setStyleId(String v) { this.styleId = v; }
    public String getPreviewId() { return previewId; }
    public void setPreviewId(String v) { this.previewId = v; }
    public String getLanguage() { return language; }
    public void setLanguage(String v) { this.language = v; }
    public int getScale() { return scale; }
    public void setScale(int v) { this.scale = v; }
    public String getMapType() { return mapType; }
    public void setMapType(String v) { this.mapType = v; }
    public int getX() { return x; }
    public void setX(int v) { this.x = v; }
    public int getY() { return y; }
    public void setY(int v) { this.y = v; }
    public float getZ() { return z; }
    public void setZ(float v) { this.z = v; }
    public String getP() { return p; }
    public void setP(String v) { this.p = v; }
    public long getStartTime() { return startTime; }
    public void setStartTime(long v) { this.startTime = v; }
    public String getTileVersion() { return tileVersion; }
    public void setTileVersion(String v) { this.tileVersion = v; }
    public String getDataKey() { return dataKey; }
    public void setDataKey(String v) { this.dataKey = v; }
    public int getIsPublic() { return isPublic; }
    public void setIsPublic(int v) { this.isPublic = v; }
    public int getEncryption() { return encryption; }
    public void setEncryption(int v) { this.encryption = v; }
    public java.util.List<LevelTile> getLevelTiles() { return levelTiles; }
    public void setLevelTiles(java.util.List<LevelTile> v) { this.levelTiles = v; }
}
