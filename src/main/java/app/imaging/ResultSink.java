package app.imaging;

/** Takes a ResultPayload (ActionTask kind 2). */
public interface ResultSink {
    void deliver(ResultPayload payload);
}
