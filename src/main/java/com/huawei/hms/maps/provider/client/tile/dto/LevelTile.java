/*
 * Pairs a level tile id with a last data version; a non-empty list of these on a tile request
 * selects the changed-VMP config.
 */
package com.huawei.hms.maps.provider.client.tile.dto;

public class LevelTile {
    public String levelTileId;
    public String lastDataVersion;

    public String getLevelTileId() { return levelTileId; }
    public void setLevelTileId(String v) { this.levelTileId = v; }
    public String getLastDataVersion() { return lastDataVersion; }
    public void setLastDataVersion(String v) { this.lastDataVersion = v; }
}
