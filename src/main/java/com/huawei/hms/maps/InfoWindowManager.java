/*
 * A process-wide singleton keeps the list of markers whose info window is shown. Each createWindow
 * call makes a Window holding controller, anchor and style, and its bind adds the marker to the
 * list; remove and isShown query the list, and closeAll asks each listed marker to hide its
 * window. Every access to the list locks on the list itself.
 */
package com.huawei.hms.maps;

import com.huawei.map.MapController;

import java.util.ArrayList;
import java.util.List;

/** The info windows shown on the map; one window per marker, placed by its anchor. */
public class InfoWindowManager {
    private static final InfoWindowManager INSTANCE = new InfoWindowManager();
    private final List<AbstractMarker> shown = new ArrayList<>();

    public static InfoWindowManager getInstance() {
        return INSTANCE;
    }

    /** A window of the marker: x/y offset in pixels and anchor u/v. */
    public final class Window {
        public final MapController controller;
        public final float[] anchor;
        public final InfoWindowStyle style;

        Window(MapController controller, float[] anchor, InfoWindowStyle style) {
            this.controller = controller;
            this.anchor = anchor;
            this.style = style;
        }

        public InfoWindowManager bind(AbstractMarker marker) {
            synchronized (shown) {
                // The contains check, which uses the marker's equals, keeps each marker in the
                // list at most once, so a repeated bind adds nothing.
                if (!shown.contains(marker)) {
                    shown.add(marker);
                }
            }
            // Returns the outer manager so the caller can go on with it.
            return InfoWindowManager.this;
        }
    }

    public Window createWindow(MapController controller, float[] anchor, InfoWindowStyle style) {
        return new Window(controller, anchor, style);
    }

    public void remove(AbstractMarker marker) {
        synchronized (shown) {
            shown.remove(marker);
        }
    }

    public boolean isShown(AbstractMarker marker) {
        synchronized (shown) {
            return shown.contains(marker);
        }
    }

    public void closeAll() {
        List<AbstractMarker> copy;
        synchronized (shown) {
            // Copying under the lock and hiding outside it means the loop runs on a snapshot, so
            // hideInfoWindow may change the live list without upsetting the iteration or waiting
            // on a held lock.
            copy = new ArrayList<>(shown);
        }
        for (AbstractMarker marker : copy) {
            marker.hideInfoWindow();
        }
    }
}
