package credentials.exceptions;

/** A credential request failed for a reason with no more specific type. */
public class UnknownCredentialError extends Exception {
    public UnknownCredentialError(String message) {
        super(message);
    }
}
