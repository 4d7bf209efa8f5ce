package app.metrics;

/** An analytics event handed to AnalyticsDispatcher.sendEvent; kind picks the listener call. */
public final class AnalyticsInvoker {
    public final int kind;

    public AnalyticsInvoker(int kind) {
        this.kind = kind;
    }
}
