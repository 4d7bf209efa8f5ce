package com.huawei.hms.maps;

/** A camera position; b is the zoom level. */
public class bal {
    public final float b;

    public bal(float zoom) {
        this.b = zoom;
    }
}
