package app.bridge3;

/**
 * Exception that carries an error code alongside its message.
 */
public final class BridgeException extends Exception {

    /** Error code carried with the exception. */
    public final String reason;

    /**
     * @param reason error code carried with the exception.
     * @param message diagnostic message.
     * @param cause optional original exception. May be null.
     */
    public BridgeException(final String reason, final String message, final Exception cause) {
        super(message, cause);
        // The code is kept apart from the message so callers can branch on it without parsing
        // text.
        this.reason = reason;
    }
}
