package sink;

/** Closes its resource when an error happens. */
public interface ErrorHandler {
    void closeOnError(Throwable error);
}
