package credentialerrors;

/** No credential provider could serve a create request. */
public final class CreateProviderMissingException extends Exception {
    public CreateProviderMissingException(String message) {
        super(message);
    }
}
