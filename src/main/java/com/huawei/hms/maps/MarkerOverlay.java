package com.huawei.hms.maps;

import com.huawei.map.mapapi.model.LatLng;

/** A marker that can be moved on the map. */
public interface MarkerOverlay extends MarkerSupport {
    void setPosition(LatLng position);

    float getRotation();
}
