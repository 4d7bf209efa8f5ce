/*
 * Contract for a heat map layer: its id and removal, data given as a JSON string, colour, opacity,
 * radius and intensity set as one value or a map, radius unit, and visibility.
 */
package com.huawei.hms.maps;

import java.util.Map;

/** A heat map layer on the map. */
public interface HeatMap {
    String getId();
    void remove();
    void setColor(Map map);
    void setOpacityMap(Map map);
    void setData(String dataJson);
    void setVisible(boolean visible);
    void setRadiusMap(Map radiusMap);
    void setRadius(float radius);
    void setRadiusUnit(HeatMapOptions.RadiusUnit radiusUnit);
    HeatMapOptions.RadiusUnit getRadiusUnit();
    void setOpacity(float opacity);
    void setIntensityMap(Map map);
    void setIntensity(float intensity);
}
