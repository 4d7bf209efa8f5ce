package com.huawei.hms.maps;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import mc.q;

/** The map as the zoom buttons see it: camera zoom, zoom range, mode flags and camera listeners. */
public class bed {
    private final List<q> cameraListeners = new CopyOnWriteArrayList<>();
    private float zoom;
    private float minZoomLevel = 3f;
    private float maxZoomLevel = 20f;
    /** Camera moves run without animation. */
    public boolean liteMode;
    public int mapType = 1;
    public boolean satellite;
    public boolean terrain3d;
    public int lastZoomDuration = -1;
    /** The camera follows the device's location until the user moves it. */
    public boolean followLocation = true;

    public bed(float zoom) {
        this.zoom = zoom;
    }

    public void b(q listener) { cameraListeners.add(listener); }
    public void c(q listener) { cameraListeners.remove(listener); }
    public bal getCameraPosition() { return new bal(zoom); }
    public float getMinZoomLevel() { return minZoomLevel; }
    public float getMaxZoomLevel() { return maxZoomLevel; }
    public void setZoomRange(float min, float max) { minZoomLevel = min; maxZoomLevel = max; }
    public void u(boolean follow) { followLocation = follow; }
    public boolean M() { return liteMode; }
    public int K() { return mapType; }
    public boolean x0() { return satellite; }
    public boolean w0() { return terrain3d; }

    /** Moves the camera to the zoom level, kept in range, and tells the listeners. */
    public void zoomTo(float level, int durationMs) {
        zoom = Math.max(minZoomLevel, Math.min(maxZoomLevel, level));
        lastZoomDuration = durationMs;
        for (q l : cameraListeners) {
            l.onCameraMove();
        }
    }
}
