package com.huawei.hms.maps;

import com.huawei.map.MapController;

import mc.LatLng2;
import mc.PrescanCallback;

/** A map as its markers see it. */
public interface MapInstance {
    boolean isSphere();

    PrescanCallback getInfoWindowAdapter();

    MapController getMapController();

    LatLng2 getMarkerListener();

    MarkerContainer getMarkers();
}
