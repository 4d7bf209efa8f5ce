package app.barcode.internal;

/** Opaque configuration counted per log event key. */
public interface TaskConfig {
}
