package credential;

/** A get-credential option asking for a passkey; requestJson is the WebAuthn request. */
public final class PublicKeyOption {
    public final String requestJson;

    public PublicKeyOption(String requestJson) {
        this.requestJson = requestJson;
    }
}
