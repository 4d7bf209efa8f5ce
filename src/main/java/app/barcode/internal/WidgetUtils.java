package app.barcode.internal;

/** Holds the sentinel ObjectList reads. */
public final class WidgetUtils {
    public static final Sentinel sentinel = new Sentinel();

    private WidgetUtils() {
    }
}
