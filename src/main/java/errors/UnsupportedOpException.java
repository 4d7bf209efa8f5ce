package errors;

/** A value that no branch handles; kind 11 is a when without a matching branch. */
public class UnsupportedOpException extends RuntimeException {
    public final int kind;

    public UnsupportedOpException(int kind) {
        this.kind = kind;
    }
}
