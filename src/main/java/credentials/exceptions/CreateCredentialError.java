package credentials.exceptions;

/** A failed credential create request: its error type and message. */
public abstract class CreateCredentialError extends Exception {
    public final String type;
    public final CharSequence errorMessage;

    public CreateCredentialError(String type, CharSequence errorMessage) {
        super(errorMessage == null ? null : errorMessage.toString());
        this.type = type;
        this.errorMessage = errorMessage;
    }
}
