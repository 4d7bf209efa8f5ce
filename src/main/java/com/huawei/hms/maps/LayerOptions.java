package com.huawei.hms.maps;

/** A custom layer's id, inline style JSON, filter and zoom range. */
public class LayerOptions {
    public String id;
    public String styleJson;
    public LayerFilter filter;
    public float minZoom = 0f;
    public float maxZoom = 22f;

    public LayerOptions(String id, String styleJson, LayerFilter filter) {
        this.id = id;
        this.styleJson = styleJson;
        this.filter = filter;
    }
}
