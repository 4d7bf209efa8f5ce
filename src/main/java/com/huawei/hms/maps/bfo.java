package com.huawei.hms.maps;

/** A camera change the zoom buttons apply, over the given duration in ms. */
public abstract class bfo {
    public abstract void b(bed map, int durationMs);
}
