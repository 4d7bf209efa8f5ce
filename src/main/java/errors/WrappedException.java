package errors;

/** An unchecked wrapper of a failure; kind tags where it came from. */
public final class WrappedException extends RuntimeException {
    public final int kind;

    public WrappedException(Throwable cause, int kind) {
        super(cause);
        this.kind = kind;
    }
}
