/*
 * Static accessors: a map's controller and an engine LatLng's latitude and longitude; each
 * dereferences its argument, so null throws NullPointerException.
 */
package com.huawei.hms.maps;

import com.huawei.map.MapController;
import com.huawei.map.mapapi.model.LatLng;

/** Small accessors over maps and engine positions. */
public abstract class MapUtils {
    public static MapController getController(MapInstance map) {
        return map.getMapController();
    }

    public static double getLatitude(LatLng latLng) {
        return latLng.latitude;
    }

    public static double getLongitude(LatLng latLng) {
        return latLng.longitude;
    }
}
