package com.huawei.hms.maps;

/** A filter expression on a custom layer's features. */
public class LayerFilter {
    private final String value;

    public LayerFilter(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
