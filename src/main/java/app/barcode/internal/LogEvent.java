package app.barcode.internal;

/** An ML Kit usage-log event handed to a LogSink. */
public interface LogEvent {
}
