/*
 * Serves as a MapInstance over one MapController given at construction. It holds the map's marker
 * container, heat maps by id in a concurrent map, custom layers in a plain list, and the app's
 * info window adapter and marker listener. destroy only sets a flag; nothing here clears the
 * collections or checks that flag.
 */
package com.huawei.hms.maps;

import com.huawei.map.MapController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import mc.LatLng2;
import mc.PrescanCallback;

/** A map over one engine controller: its markers, heat maps, custom layers and app listeners. */
public class MapView implements MapInstance {
    private final MapController mapController;
    private final MarkerContainer markers = new MarkerContainer();
    /**
     * ConcurrentHashMap rejects null keys and values, so each heat map stored here needs a
     * non-null id.
     */
    private final Map<String, HeatMap> heatMaps = new ConcurrentHashMap<>();
    /**
     * Unlike heatMaps this list takes no lock, and addCustomLayer and removeCustomLayer change it
     * directly.
     */
    private final List<CustomLayerImpl> customLayers = new ArrayList<>();
    private PrescanCallback infoWindowAdapter;
    private LatLng2 markerListener;
    private boolean destroyed;

    public MapView(MapController mapController) {
        this.mapController = mapController;
    }

    public boolean isDestroyed() { return destroyed; }
    public void destroy() { destroyed = true; }
    /**
     * A null controller counts as a flat map, not a sphere.
     */
    @Override public boolean isSphere() { return mapController != null && mapController.isSphere(); }
    @Override public PrescanCallback getInfoWindowAdapter() { return infoWindowAdapter; }
    public void setInfoWindowAdapter(PrescanCallback adapter) { this.infoWindowAdapter = adapter; }
    @Override public MapController getMapController() { return mapController; }
    @Override public LatLng2 getMarkerListener() { return markerListener; }
    public void setMarkerListener(LatLng2 listener) { this.markerListener = listener; }
    @Override public MarkerContainer getMarkers() { return markers; }
    /**
     * Returns the live map, so callers add and remove heat maps on it directly.
     */
    public Map<String, HeatMap> getHeatMaps() { return heatMaps; }
    public List<CustomLayerImpl> getCustomLayers() { return customLayers; }

    public void addCustomLayer(CustomLayerImpl layer) {
        customLayers.add(layer);
    }

    public void removeCustomLayer(CustomLayerImpl layer) {
        // Removes only the first layer equal to the argument; addCustomLayer does not check for
        // duplicates, so a layer added twice stays once.
        customLayers.remove(layer);
    }
}
