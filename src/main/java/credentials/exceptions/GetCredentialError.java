package credentials.exceptions;

/** A failed credential get request: its error type and message. */
public abstract class GetCredentialError extends Exception {
    public final String type;
    public final CharSequence errorMessage;

    public GetCredentialError(String type, CharSequence errorMessage) {
        super(errorMessage == null ? null : errorMessage.toString());
        this.type = type;
        this.errorMessage = errorMessage;
    }
}
