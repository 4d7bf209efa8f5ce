/*
 * Copies latitude and longitude between com.huawei.map.mapapi.model.LatLng and
 * com.huawei.hms.maps.model.LatLng, which share a simple name and differ only by package. The a
 * overloads convert single points, and c and d run them over each element of a list.
 */
package com.huawei.hms.maps.provider.util;

import com.huawei.map.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/** Converts positions between the SDK model and the engine. */
public abstract class bab {
    public static LatLng a(com.huawei.hms.maps.model.LatLng latLng) {
        return latLng == null ? null : new LatLng(latLng.latitude, latLng.longitude);
    }

    public static com.huawei.hms.maps.model.LatLng a(LatLng latLng) {
        return latLng == null ? null : new com.huawei.hms.maps.model.LatLng(latLng.latitude, latLng.longitude);
    }

    /** Engine positions to SDK positions. */
    public static List<com.huawei.hms.maps.model.LatLng> c(List<LatLng> points) {
        List<com.huawei.hms.maps.model.LatLng> out = new ArrayList<>();
        // A null list yields an empty list, and null elements map to null entries, so sizes always
        // match.
        if (points != null) {
            for (LatLng p : points) {
                out.add(a(p));
            }
        }
        return out;
    }

    /** SDK positions to engine positions. */
    public static List<LatLng> d(List<com.huawei.hms.maps.model.LatLng> points) {
        List<LatLng> out = new ArrayList<>();
        if (points != null) {
            for (com.huawei.hms.maps.model.LatLng p : points) {
                out.add(a(p));
            }
        }
        return out;
    }
}
