/*
 * Keeps a heat map's styling on the Java side and mirrors each change to the native map
 * controller. The constructor copies the radius, intensity, opacity and color stops, the
 * visibility and the radius unit from the options. It then registers the heat map through
 * addHeatMap, using the combined JSON from buildOptionsJson. Each setter updates its stored value
 * and sends only the changed property, encoded by buildJsonProperty through convertMapToJsonArray.
 * The removed flag and a null mapController turn every setter into a no-op, so calls after a
 * successful remove, or on an instance whose constructor returned early, have no effect.
 */
package com.huawei.hms.maps;

import android.util.Log;

import com.huawei.map.MapController;

import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HeatMapImpl implements HeatMap {
    /**
     * Set only after native removal succeeds. Once true, remove and every setter return
     * immediately.
     */
    public boolean removed;

    public MapView map;

    public String heatMapId;

    public String sourceId;

    public HeatMapOptions.RadiusUnit radiusUnit;

    /**
     * Stop maps keyed by float. The single-value setters for opacity, radius and intensity replace
     * their whole map with one entry under key 0.0.
     */
    public Map<Float, Float> colorMap;

    public Map<Float, Float> opacityMap;

    public Map<Float, Float> radiusMap;

    public Map<Float, Float> intensityMap;

    public boolean visible;

    public MapController mapController;

    public HeatMapImpl(MapView map, String name, HeatMapOptions options) {
        // A destroyed or missing view, or missing options, leaves every field at its default,
        // mapController included, which disables all later setters.
        if (map == null || options == null || map.isDestroyed()) {
            LogUtil.error("HeatMapImpl", "HeatMap has not initialized!");
            if (options == null) {
                LogUtil.error("HeatMapImpl", "option == null");
            }
            if (map == null) {
                LogUtil.error("HeatMapImpl", "iMap == null");
            }
            return;
        }
        this.map = map;
        this.heatMapId = name;
        sourceId = options.getSourceId();
        radiusUnit = options.getRadiusUnit();
        colorMap = options.getColorMap();
        opacityMap = options.getOpacityMap();
        radiusMap = options.getRadiusMap();
        intensityMap = options.getIntensityMap();
        visible = options.isVisible();
        mapController = this.map.getMapController();
        // The native heat map is created only when a controller exists, and it receives all six
        // properties in one JSON object.
        if (mapController != null) {
            String json = buildOptionsJson();
            mapController.addHeatMap(sourceId, heatMapId, json);
        }
    }

    /**
     * Each property is put in its own try, so a JSONException drops only that key. The output has
     * the shape {"radius":[{"key":0.0,"val":20.0}],...,"visible":true,"radiusUnit":0}. radiusUnit
     * is sent as its enum ordinal, so reordering the enum constants changes the number the native
     * side receives.
     */
    public final String buildOptionsJson() {
        JSONObject objectPro = new JSONObject();
        JSONArray radiusArray;
        JSONArray intensityArray;
        JSONArray opacityArray;
        JSONArray colorArray;
        try {
            radiusArray = convertMapToJsonArray(radiusMap);
            objectPro.put("radius", radiusArray);
        } catch (JSONException e) {
            Log.e("HeatMapImpl", "jsonObject put or convertMapToJsonArray exception!");
        }
        try {
            intensityArray = convertMapToJsonArray(intensityMap);
            objectPro.put("intensity", intensityArray);
        } catch (JSONException e) {
            Log.e("HeatMapImpl", "jsonObject put or convertMapToJsonArray exception!");
        }
        try {
            opacityArray = convertMapToJsonArray(opacityMap);
            objectPro.put("opacity", opacityArray);
        } catch (JSONException e) {
            Log.e("HeatMapImpl", "jsonObject put or convertMapToJsonArray exception!");
        }
        try {
            colorArray = convertMapToJsonArray(colorMap);
            objectPro.put("color", colorArray);
        } catch (JSONException e) {
            Log.e("HeatMapImpl", "jsonObject put or convertMapToJsonArray exception!");
        }
        try {
            objectPro.put("visible", visible);
        } catch (JSONException e) {
            Log.e("HeatMapImpl", "jsonObject put exception!");
        }
        try {
            objectPro.put("radiusUnit", radiusUnit.ordinal());
        } catch (JSONException e) {
            Log.e("HeatMapImpl", "jsonObject put exception!");
        }
        return objectPro.toString();
    }

    @Override
    public String getId() {
        return heatMapId;
    }

    @Override
    public void remove() {
        if (removed) {
            return;
        }
        // With no controller nothing happens and removed stays false. A false result from
        // removeHeatMap also leaves removed false and the view's registry untouched, so remove can
        // be tried again.
        if (mapController != null) {
            boolean ret = mapController.removeHeatMap(heatMapId);
            if (!ret) {
                LogUtil.error("HeatMapImpl", "removeHeatMap fail!");
                return;
            }
            if (map.getHeatMaps() != null) {
                map.getHeatMaps().remove(heatMapId);
            }
            removed = true;
        }
    }

    @Override
    public void setColor(Map map) {
        if (removed) {
            return;
        }
        if (map == null) {
            return;
        }
        if (mapController == null) {
            return;
        }
        // The stored map is emptied and refilled in place, and the complete new set of stops is
        // sent, not a difference.
        colorMap.clear();
        colorMap.putAll(map);
        mapController.setHeatMapColor(heatMapId, buildJsonProperty("color", colorMap));
    }

    @Override
    public void setOpacityMap(Map map) {
        if (removed) {
            return;
        }
        if (map == null) {
            return;
        }
        if (mapController == null) {
            return;
        }
        opacityMap.clear();
        // Opacity values are clamped to the range [0, 1]
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            // Each value is unboxed as a Float, so a non-Float value throws ClassCastException.
            // For example, stops {0.2: 1.5, 0.8: -0.1} are stored as {0.2: 1.0, 0.8: 0.0}.
            float value = (Float) entry.getValue();
            if (value < 0.0f) {
                opacityMap.put((Float) entry.getKey(), 0.0f);
            } else if (value > 1.0f) {
                opacityMap.put((Float) entry.getKey(), 1.0f);
            } else {
                opacityMap.put((Float) entry.getKey(), (Float) entry.getValue());
            }
        }
        mapController.setHeatMapOpacity(heatMapId, buildJsonProperty("opacity", opacityMap));
    }

    @Override
    public void setData(String dataJson) {
        if (removed) {
            return;
        }
        if (mapController == null) {
            return;
        }
        // The data string goes straight to the native side; it is neither parsed nor kept here.
        mapController.setHeatMapData(heatMapId, dataJson);
    }

    @Override
    public void setVisible(boolean visible) {
        if (removed) {
            return;
        }
        if (mapController == null) {
            return;
        }
        this.visible = visible;
        mapController.setHeatMapVisible(heatMapId, visible);
    }

    @Override
    public void setRadiusMap(Map radiusMap) {
        if (removed) {
            return;
        }
        if (radiusMap == null) {
            return;
        }
        if (mapController == null) {
            return;
        }
        // Values are copied as given, with no clamping, unlike opacity.
        this.radiusMap.clear();
        this.radiusMap.putAll(radiusMap);
        mapController.setHeatMapRadius(heatMapId, buildJsonProperty("radius", this.radiusMap));
    }

    @Override
    public void setRadius(float radiusNum) {
        if (removed) {
            return;
        }
        if (mapController == null) {
            return;
        }
        // Any earlier radius stops are discarded. setRadius(25) sends
        // {"radius":[{"key":0.0,"val":25.0}]}.
        radiusMap.clear();
        radiusMap.put(0.0f, radiusNum);
        mapController.setHeatMapRadius(heatMapId, buildJsonProperty("radius", radiusMap));
    }

    /**
     * Wraps one stop map as {propertyName: [{key, val}, ...]}. If a JSONException occurs, the key
     * is left out and "{}" is returned.
     */
    public final String buildJsonProperty(String propertyName, Map<Float, Float> itemMap) {
        JSONObject objectPro = new JSONObject();
        JSONArray radiusArray;
        try {
            radiusArray = convertMapToJsonArray(itemMap);
            objectPro.put(propertyName, radiusArray);
        } catch (JSONException e) {
            Log.e("HeatMapImpl", "jsonObject put or convertMapToJsonArray exception!");
        }
        return objectPro.toString();
    }

    @Override
    public void setRadiusUnit(HeatMapOptions.RadiusUnit radiusUnit) {
        if (removed) {
            return;
        }
        if (mapController == null) {
            return;
        }
        this.radiusUnit = radiusUnit;
        // Unlike the other properties, the unit is passed to the native side as the enum itself
        // rather than as JSON.
        mapController.setHeatMapRadiusUnit(heatMapId, radiusUnit);
    }

    @Override
    public HeatMapOptions.RadiusUnit getRadiusUnit() {
        return radiusUnit;
    }

    /**
     * Entries follow the map's own iteration order, and an empty map yields []. An object whose
     * put failed is still appended, possibly without one of its fields.
     */
    public final JSONArray convertMapToJsonArray(Map<Float, Float> sourceMap) {
        JSONArray arrayPro = new JSONArray();
        for (Map.Entry<Float, Float> entry : sourceMap.entrySet()) {
            JSONObject objectPro = new JSONObject();

            try {
                objectPro.put("key", entry.getKey());
                objectPro.put("val", entry.getValue());
            } catch (JSONException e) {
                Log.e("HeatMapImpl", "jsonObject put exception!");
            }
            arrayPro.put(objectPro);
        }
        return arrayPro;
    }

    @Override
    public void setOpacity(float opacityNum) {
        if (removed) {
            return;
        }
        if (mapController == null) {
            return;
        }
        // Applies the same clamp as setOpacityMap to one value: 1.4 is stored as {0.0: 1.0} and
        // -0.3 as {0.0: 0.0}.
        opacityMap.clear();
        if (opacityNum < 0.0f) {
            opacityMap.put(0.0f, 0.0f);
        } else if (opacityNum > 1.0f) {
            opacityMap.put(0.0f, 1.0f);
        } else {
            opacityMap.put(0.0f, opacityNum);
        }
        mapController.setHeatMapOpacity(heatMapId, buildJsonProperty("opacity", opacityMap));
    }

    @Override
    public void setIntensityMap(Map map) {
        if (removed) {
            return;
        }
        if (map == null) {
            return;
        }
        if (mapController == null) {
            return;
        }
        intensityMap.clear();
        intensityMap.putAll(map);
        mapController.setHeatMapIntensity(heatMapId, buildJsonProperty("intensity", intensityMap));
    }

    @Override
    public void setIntensity(float intensity) {
        if (removed) {
            return;
        }
        if (mapController == null) {
            return;
        }
        // Intensity is not clamped, so any float, negative ones included, is stored under key 0.0.
        intensityMap.clear();
        intensityMap.put(0.0f, intensity);
        mapController.setHeatMapIntensity(heatMapId, buildJsonProperty("intensity", intensityMap));
    }
}
