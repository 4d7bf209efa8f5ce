package app.barcode.internal;

/** Base of the marker interfaces. */
public interface BaseMarker {
}
