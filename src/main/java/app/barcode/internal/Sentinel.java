package app.barcode.internal;

/** Marker object whose read makes sure WidgetUtils is initialised. */
public final class Sentinel {
}
