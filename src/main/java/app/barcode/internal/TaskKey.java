package app.barcode.internal;

/** Opaque key of a rate-limited log event. */
public interface TaskKey {
}
