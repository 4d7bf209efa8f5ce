package app.barcode.internal;

/** Takes usage-log events. */
public interface LogSink {
    void log(LogEvent event);
}
