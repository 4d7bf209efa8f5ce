package com.huawei.hms.maps;

/** A navigation line by its id ("naviLine" and the engine number). */
public class NaviLineLocation {
    private final String id;

    public NaviLineLocation(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
