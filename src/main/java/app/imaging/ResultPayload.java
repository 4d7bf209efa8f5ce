package app.imaging;

/** A result handed to a ResultSink. */
public interface ResultPayload {
}
