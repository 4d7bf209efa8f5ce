package credential;

/** A credential provider's answer: the WebAuthn response JSON (authentication or registration). */
public final class CredentialResponse {
    public final String responseJson;

    public CredentialResponse(String responseJson) {
        this.responseJson = responseJson;
    }
}
