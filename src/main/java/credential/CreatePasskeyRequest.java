package credential;

/** A create-passkey request; requestJson is the WebAuthn creation request. */
public final class CreatePasskeyRequest {
    public final String requestJson;

    public CreatePasskeyRequest(String requestJson) {
        this.requestJson = requestJson;
    }
}
