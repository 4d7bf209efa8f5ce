/*
 * Builds heat map options by chaining: each setter stores its value and returns this, and each
 * getter returns what is stored. Defaults are an empty source id, PIXEL radius unit, empty maps
 * and visible.
 */
package com.huawei.hms.maps;

import java.util.LinkedHashMap;
import java.util.Map;

/** Options of a new heat map: data source, radius unit, zoom-keyed colour/opacity/radius/intensity, visibility. */
public class HeatMapOptions {
    public enum RadiusUnit {
        PIXEL, METER
    }

    private String sourceId = "";
    private RadiusUnit radiusUnit = RadiusUnit.PIXEL;
    /**
     * LinkedHashMap keeps keys in the order they were put in, so iteration follows the caller's
     * insertion order.
     */
    private Map<Float, Float> colorMap = new LinkedHashMap<>();
    private Map<Float, Float> opacityMap = new LinkedHashMap<>();
    private Map<Float, Float> radiusMap = new LinkedHashMap<>();
    private Map<Float, Float> intensityMap = new LinkedHashMap<>();
    private boolean visible = true;

    public HeatMapOptions sourceId(String v) { sourceId = v; return this; }
    public HeatMapOptions radiusUnit(RadiusUnit v) { radiusUnit = v; return this; }
    /**
     * Keeps the caller's map itself, so later changes to it show through the getter; passing null
     * replaces the empty default with null.
     */
    public HeatMapOptions color(Map<Float, Float> v) { colorMap = v; return this; }
    public HeatMapOptions opacity(Map<Float, Float> v) { opacityMap = v; return this; }
    public HeatMapOptions radius(Map<Float, Float> v) { radiusMap = v; return this; }
    public HeatMapOptions intensity(Map<Float, Float> v) { intensityMap = v; return this; }
    public HeatMapOptions visible(boolean v) { visible = v; return this; }

    public String getSourceId() { return sourceId; }
    public RadiusUnit getRadiusUnit() { return radiusUnit; }
    public Map<Float, Float> getColorMap() { return colorMap; }
    public Map<Float, Float> getOpacityMap() { return opacityMap; }
    public Map<Float, Float> getRadiusMap() { return radiusMap; }
    public Map<Float, Float> getIntensityMap() { return intensityMap; }
    public boolean isVisible() { return visible; }
}
