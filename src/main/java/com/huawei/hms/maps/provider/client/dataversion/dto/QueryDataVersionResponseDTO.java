/*
 * Response listing one version string per kind of map data: map style, brand style, vmp tiles,
 * terrain RGB, landmarks and indoor. Each field is public with a getter and setter that pass the
 * value through unchanged, so a version that is never set stays null.
 */
package com.huawei.hms.maps.provider.client.dataversion.dto;

import com.huawei.hms.maps.foundation.dto.BaseResponseDTO;

public class QueryDataVersionResponseDTO extends BaseResponseDTO {
    /**
     * Versions are kept as strings; nothing here parses or compares them, so ordering versions is
     * up to whoever reads them.
     */
    public String androidMapStyleVersion;
    public String brandStyleVersion;
    public String vmpTileVersion;
    public String terrainRgbVersion;
    public String landmarkVersion;
    public String indoorVersion;

    public String getAndroidMapStyleVersion() { return androidMapStyleVersion; }
    public void setAndroidMapStyleVersion(String v) { this.androidMapStyleVersion = v; }
    public String getBrandStyleVersion() { return brandStyleVersion; }
    public void setBrandStyleVersion(String v) { this.brandStyleVersion = v; }
    public String getVmpTileVersion() { return vmpTileVersion; }
    public void setVmpTileVersion(String v) { this.vmpTileVersion = v; }
    public String getTerrainRgbVersion() { return terrainRgbVersion; }
    public void setTerrainRgbVersion(String v) { this.terrainRgbVersion = v; }
    public String getLandmarkVersion() { return landmarkVersion; }
    public void setLandmarkVersion(String v) { this.landmarkVersion = v; }
    public String getIndoorVersion() { return indoorVersion; }
    public void setIndoorVersion(String v) { this.indoorVersion = v; }
}
