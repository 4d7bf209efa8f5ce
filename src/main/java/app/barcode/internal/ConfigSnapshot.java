/*
 * Immutable snapshot of five nullable fields read from a ShareContextHolder at construction. Later
 * reassignments of the holder's fields do not change it.
 */
package app.barcode.internal;

import app.camera.ShareContextHolder;

public final class ConfigSnapshot {

    public final Long timestamp;

    public final Provider source;

    public final Boolean wifiEnabled;

    public final Boolean gpsEnabled;

    public final Boolean airplaneMode;


    /**
     * Each cast throws ClassCastException if the holder field holds another type; a null passes
     * through unchanged.
     */
    public ConfigSnapshot(ShareContextHolder builder) {
        this.timestamp = (Long) builder.timestamp;
        this.source = (Provider) builder.source;
        this.wifiEnabled = (Boolean) builder.wifiEnabled;
        this.gpsEnabled = (Boolean) builder.gpsEnabled;
        this.airplaneMode = (Boolean) builder.airplaneMode;
    }
}
