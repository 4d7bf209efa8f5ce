/*
 * Creates and removes cluster markers on one MapView and keeps the view's marker map in step.
 * addClusterMarker registers the marker under its id only after applyOptions succeeds, then wraps
 * it flagged as clustered; removeMarker drops the map entry only when the wrapped marker is a
 * MarkerImpl.
 */
package com.huawei.hms.maps.provider.util;

import com.huawei.hms.maps.ClusterMarker;
import com.huawei.hms.maps.InfoWindowStyle;
import com.huawei.hms.maps.MapView;
import com.huawei.hms.maps.MarkerAttributes;
import com.huawei.hms.maps.MarkerImpl;

/** Puts the markers of clusters on one map. */
public class ClusterProvider {
    private final MapView mapView;

    public ClusterProvider(MapView mapView) {
        this.mapView = mapView;
    }

    /** A new marker from the attributes, or null when the engine refused it. */
    public ClusterMarker addClusterMarker(MarkerAttributes attributes) {
        MarkerImpl marker = new MarkerImpl(mapView, new InfoWindowStyle());
        // On failure the marker was never registered, so the caller gets null and nothing needs
        // removing.
        if (!marker.applyOptions(attributes)) {
            return null;
        }
        mapView.getMarkers().put(marker.markerId, marker);
        ClusterMarker clusterMarker = new ClusterMarker(marker);
        clusterMarker.setClustered(true);
        return clusterMarker;
    }

    public void removeMarker(ClusterMarker marker) {
        if (marker.getMarker() instanceof MarkerImpl) {
            mapView.getMarkers().remove(((MarkerImpl) marker.getMarker()).markerId);
        }
    }
}
