package com.huawei.hms.maps;

import com.huawei.map.mapapi.model.LatLng;

/** A marker's current state as the engine reports it. */
public interface MarkerData {
    double getAltitude();
    float getAlpha();
    float getAnchorU();
    LatLng getPosition();
    float getRotation();
    boolean isVisible();
    boolean isClickable();
    boolean isDraggable();
}
