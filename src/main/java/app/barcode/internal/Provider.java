package app.barcode.internal;

/** Supplies a value when asked. */
public interface Provider {
    Object get();
}
