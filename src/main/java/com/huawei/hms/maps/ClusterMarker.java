/*
 * Wraps one MarkerOverlay with a clustered flag and a one-way disposed flag. Equality and hashing
 * both use the identity of the wrapped marker, so two handles over the same marker act as one key
 * in sets and maps, whatever their flags.
 */
package com.huawei.hms.maps;

/** The app's handle on a marker; equal handles wrap the same marker. */
public class ClusterMarker {
    private final MarkerOverlay marker;
    private boolean clustered;
    private boolean disposed;

    public ClusterMarker(MarkerOverlay marker) {
        this.marker = marker;
    }

    public MarkerOverlay getMarker() {
        return marker;
    }

    public void setClustered(boolean clustered) {
        this.clustered = clustered;
    }

    public boolean isClustered() {
        return clustered;
    }

    /** Takes the marker off the map. */
    public void dispose() {
        // The disposed check makes a repeated call do nothing to the map; a marker that is not an
        // AbstractMarker is only flagged here.
        if (!disposed && marker instanceof AbstractMarker) {
            ((AbstractMarker) marker).remove();
        }
        disposed = true;
        clustered = false;
    }

    public boolean isDisposed() {
        return disposed;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ClusterMarker && ((ClusterMarker) o).marker == marker;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(marker);
    }
}
