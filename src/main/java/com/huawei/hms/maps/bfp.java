/*
 * Zooms in or out by a fixed step, measured from the camera's current zoom.
 */
package com.huawei.hms.maps;

/** Zooms in or out by a step. */
public class bfp extends bfo {
    public final float delta;
    public final Object focus;

    public bfp(float delta, Object focus) {
        this.delta = delta;
        this.focus = focus;
    }

    @Override
    public void b(bed map, int durationMs) {
        // Adds delta to the current zoom, and bed.zoomTo clamps the result: 19.5 + 1 with a
        // maximum of 20 gives 20.
        map.zoomTo(map.getCameraPosition().b + delta, durationMs);
    }
}
