package credential;

import java.util.List;

/** A get-credential request: its options. */
public final class CredentialRequest {
    public final List options;

    public CredentialRequest(List options) {
        this.options = options;
    }
}
