package com.huawei.hms.maps.model;

/** A map style as JSON text. */
public class MapStyleOptions {
    private final String json;

    public MapStyleOptions(String json) {
        this.json = json;
    }

    public String getJson() {
        return json;
    }
}
