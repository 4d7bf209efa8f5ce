package app.barcode.internal;

/** The ML Kit log request that EventLogger encodes and sends (implemented by ComponentHolder kind 17). */
public interface uh extends LogEvent {
}
