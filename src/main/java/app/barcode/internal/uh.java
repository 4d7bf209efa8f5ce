package app.barcode.internal;

/** A usage-log event that can encode itself. */
public interface uh extends LogEvent {
}
