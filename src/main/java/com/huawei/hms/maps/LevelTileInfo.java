package com.huawei.hms.maps;

/** A level tile the engine holds, with the data version it was built from. */
public class LevelTileInfo {
    private final String levelTileId;
    private final long lastDataVersion;

    public LevelTileInfo(String levelTileId, long lastDataVersion) {
        this.levelTileId = levelTileId;
        this.lastDataVersion = lastDataVersion;
    }

    public String getLevelTileId() { return levelTileId; }
    public long getLastDataVersion() { return lastDataVersion; }
}
