package credentialerrors;

/** No credential provider could serve a get request. */
public final class GetProviderMissingException extends Exception {
    public GetProviderMissingException(String message) {
        super(message);
    }
}
