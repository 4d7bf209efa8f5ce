// Stand-in for the native map engine's controller (com.huawei.map.MapController; the real one is
// a native renderer that cannot be had here). It keeps what it is given (markers with their
// attributes and icons, heat maps, custom layers, animations) and answers the engine queries from
// that state: a plain screen projection around a camera (center, zoom, viewport) for picking and
// for screen-to-position. It draws nothing; requestRender only counts.
package com.huawei.map;

import android.graphics.Bitmap;
import android.graphics.PointF;

import com.huawei.hms.maps.HeatMapOptions;
import com.huawei.hms.maps.LayerFrame;
import com.huawei.hms.maps.MarkerTranslateAnimation;
import com.huawei.hms.maps.model.animation.AlphaAnimation;
import com.huawei.hms.maps.model.animation.Animation;
import com.huawei.hms.maps.model.animation.RotateAnimation;
import com.huawei.hms.maps.model.animation.ScaleAnimation;
import com.huawei.map.mapapi.model.LatLng;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps markers, heat maps, custom layers and icons in insertion-ordered maps under ids it hands
 * out, and answers picking and screen-to-position queries from that state with a flat projection
 * around its camera fields. Markers and layers take ids from one shared counter that starts at 1.
 * That leaves 0 free as the failure or not-found value returned by addMarkerWithAttr, pickMarker
 * and initMapLayerString. Setters given an unknown id return false or do nothing rather than
 * throw. The projection ignores the rotation argument and the sphere flag.
 */
public class MapController {
    public static final String ENGINE_VERSION = "standin-1.0";

    /** One marker as the engine holds it. */
    public static final class Marker {
        public final JSONObject attributes;
        public long icon;
        public float scaleX = 1f;
        public float scaleY = 1f;
        public boolean draggable;
        public final List<Animation> animations = new ArrayList<>();
        public final List<Integer> subMarkers = new ArrayList<>();
        public int laneGuide;
        public int naviLine;

        Marker(JSONObject attributes, long icon) {
            this.attributes = attributes;
            this.icon = icon;
            this.draggable = attributes.optBoolean("draggable");
        }

        public LatLng position() {
            return new LatLng(attributes.optDouble("latitude"), attributes.optDouble("longitude"));
        }
    }

    /** One heat map: its source and the latest value of each property. */
    public static final class Heat {
        public final String source;
        public final Map<String, String> properties = new LinkedHashMap<>();
        public boolean visible;
        public HeatMapOptions.RadiusUnit radiusUnit;

        Heat(String source) {
            this.source = source;
        }
    }

    /** One custom-layer graph. */
    public static final class Layer {
        public final int type;
        public final String id;
        public final String path;
        public final String attr;
        public final String attr2;
        public String filter;
        public boolean visible = true;
        public float frame;
        public LayerFrame frameBounds;

        Layer(int type, String id, String path, String attr, String attr2) {
            this.type = type;
            this.id = id;
            this.path = path;
            this.attr = attr;
            this.attr2 = attr2;
        }
    }

    public final Map<Integer, Marker> markers = new LinkedHashMap<>();
    public final Map<String, Heat> heatMaps = new LinkedHashMap<>();
    public final Map<Integer, Layer> layers = new LinkedHashMap<>();
    public final Map<Long, Bitmap> icons = new LinkedHashMap<>();
    public int renderRequests;
    private int nextId = 1;
    private long nextIcon = 1;

    // camera and viewport
    public double centerLat;
    public double centerLng;
    public float zoom = 10f;
    public int width = 1080;
    public int height = 1920;
    public boolean sphere;

    public boolean isSphere() {
        return sphere;
    }

    public int getHeight() {
        return height;
    }

    private double degreesPerPixel() {
        return 360.0 / (256.0 * Math.pow(2, zoom));
    }

    /** The position under a screen point whose y counts from the bottom edge. */
    public LatLng screenPositionToLngLat(PointF point, float rotation) {
        double d = degreesPerPixel();
        return new LatLng(centerLat + (point.y - height / 2.0) * d, centerLng + (point.x - width / 2.0) * d);
    }

    /** The nearest marker within 24 px of the screen point (y from the top), 0 for none. */
    public int pickMarker(float x, float y, boolean draggableOnly) {
        double d = degreesPerPixel();
        int best = 0;
        double bestDist = 24;
        for (Map.Entry<Integer, Marker> e : markers.entrySet()) {
            if (draggableOnly && !e.getValue().draggable) {
                continue;
            }
            LatLng p = e.getValue().position();
            double sx = width / 2.0 + (p.longitude - centerLng) / d;
            double sy = height - (height / 2.0 + (p.latitude - centerLat) / d);
            double dist = Math.hypot(sx - x, sy - y);
            if (dist <= bestDist) {
                bestDist = dist;
                best = e.getKey();
            }
        }
        return best;
    }

    // ---- icons and markers ----

    public long createIcon(Bitmap bitmap) {
        long id = nextIcon++;
        icons.put(id, bitmap);
        return id;
    }

    public int addMarkerWithAttr(String json, long icon) {
        try {
            JSONObject attributes = new JSONObject(json.trim());
            if (!icons.containsKey(icon)) {
                return 0;
            }
            int id = nextId++;
            markers.put(id, new Marker(attributes, icon));
            return id;
        } catch (JSONException e) {
            return 0;
        }
    }

    public boolean removeMarker(int id) {
        return markers.remove(id) != null;
    }

    public boolean setOverlayIcon(int id, int index, long icon, int flags) {
        Marker m = markers.get(id);
        if (m == null || !icons.containsKey(icon)) {
            return false;
        }
        m.icon = icon;
        return true;
    }

    public void setMarkerScale(int id, float x, float y) {
        Marker m = markers.get(id);
        if (m != null) {
            m.scaleX = x;
            m.scaleY = y;
        }
    }

    public boolean setMarkerDraggable(int id, boolean draggable) {
        Marker m = markers.get(id);
        if (m == null) {
            return false;
        }
        m.draggable = draggable;
        return true;
    }

    /** Moves a marker (the SDK calls this when a marker's position is set). */
    public boolean setMarkerPosition(int id, LatLng position) {
        Marker m = markers.get(id);
        if (m == null) {
            return false;
        }
        try {
            m.attributes.put("latitude", position.latitude).put("longitude", position.longitude);
        } catch (JSONException e) {
            return false;
        }
        return true;
    }

    public boolean setMarkerAttr(int id, String key, Object value) {
        Marker m = markers.get(id);
        if (m == null) {
            return false;
        }
        try {
            m.attributes.put(key, value);
        } catch (JSONException e) {
            return false;
        }
        return true;
    }

    public boolean clearOverlayAnimation(int id, int flags) {
        Marker m = markers.get(id);
        if (m == null) {
            return false;
        }
        m.animations.clear();
        return true;
    }

    private boolean animate(long id, Animation animation) {
        Marker m = markers.get((int) id);
        if (m == null) {
            return false;
        }
        m.animations.add(animation);
        return true;
    }

    public boolean startAlphaAnimation(long id, AlphaAnimation animation, int flags) {
        return animate(id, animation);
    }

    public boolean startRotateAnimation(long id, RotateAnimation animation, int flags) {
        return animate(id, animation);
    }

    public boolean startScaleAnimation(long id, ScaleAnimation animation, int flags) {
        return animate(id, animation);
    }

    public boolean startTranslateAnimation(long id, MarkerTranslateAnimation animation, int flags) {
        return animate(id, animation);
    }

    public boolean setMarkerWithLaneGuide(int id, int laneGuide, long time, float ratio) {
        Marker m = markers.get(id);
        if (m == null) {
            return false;
        }
        m.laneGuide = laneGuide;
        return true;
    }

    public boolean setMarkerWithNaviLineLocation(int id, int naviLine, MarkerTranslateAnimation animation, int mode) {
        Marker m = markers.get(id);
        if (m == null) {
            return false;
        }
        m.naviLine = naviLine;
        m.animations.add(animation);
        return true;
    }

    public void addSubMarkerToMarker(int id, int subId) {
        Marker m = markers.get(id);
        if (m != null && markers.containsKey(subId)) {
            m.subMarkers.add(subId);
        }
    }

    public void removeAllSubMarker(int id) {
        Marker m = markers.get(id);
        if (m != null) {
            m.subMarkers.clear();
        }
    }

    // ---- heat maps ----

    public void addHeatMap(String source, String id, String json) {
        Heat heat = new Heat(source);
        heat.properties.put("options", json);
        try {
            heat.visible = new JSONObject(json).optBoolean("visible", true);
        } catch (JSONException e) {
            heat.visible = true;
        }
        heatMaps.put(id, heat);
    }

    public boolean removeHeatMap(String id) {
        return heatMaps.remove(id) != null;
    }

    private void heat(String id, String key, String json) {
        Heat heat = heatMaps.get(id);
        if (heat != null) {
            heat.properties.put(key, json);
        }
    }

    public void setHeatMapColor(String id, String json) { heat(id, "color", json); }
    public void setHeatMapOpacity(String id, String json) { heat(id, "opacity", json); }
    public void setHeatMapData(String id, String json) { heat(id, "data", json); }
    public void setHeatMapRadius(String id, String json) { heat(id, "radius", json); }
    public void setHeatMapIntensity(String id, String json) { heat(id, "intensity", json); }

    public void setHeatMapVisible(String id, boolean visible) {
        Heat heat = heatMaps.get(id);
        if (heat != null) {
            heat.visible = visible;
        }
    }

    public void setHeatMapRadiusUnit(String id, HeatMapOptions.RadiusUnit unit) {
        Heat heat = heatMaps.get(id);
        if (heat != null) {
            heat.radiusUnit = unit;
        }
    }

    // ---- custom layers ----

    /** Creates one graph of a custom layer; 0 when the attributes are empty. */
    public int initMapLayerString(int type, String id, String path, String attr, String attr2, float minZoom, float maxZoom) {
        if (attr == null || attr.isEmpty()) {
            return 0;
        }
        int index = nextId++;
        layers.put(index, new Layer(type, id, path, attr, attr2));
        return index;
    }

    public void setMapLayerFilter(int index, String filter) {
        Layer layer = layers.get(index);
        if (layer != null) {
            layer.filter = filter;
        }
    }

    public void removeLayer(int index) {
        layers.remove(index);
    }

    public void setCustomLayerFrame(int index, float frame, int position) {
        Layer layer = layers.get(index);
        if (layer != null) {
            layer.frame = frame;
        }
    }

    public void setCustomLayerFrame(int index, int traversalPointX, LayerFrame frame) {
        Layer layer = layers.get(index);
        if (layer != null) {
            layer.frameBounds = frame;
        }
    }

    public void setCustomLayerVisiable(int index, boolean visible) {
        Layer layer = layers.get(index);
        if (layer != null) {
            layer.visible = visible;
        }
    }

    public void requestRender() {
        renderRequests++;
    }
}
