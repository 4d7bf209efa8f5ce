package com.huawei.hms.maps;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The markers of a map by their engine id. */
public class MarkerContainer {
    private final Map<Integer, Object> markers = new ConcurrentHashMap<>();

    public Object getMarker(int id) {
        return markers.get(id);
    }

    public void put(int id, Object marker) {
        markers.put(id, marker);
    }

    public void remove(int id) {
        markers.remove(id);
    }
}
