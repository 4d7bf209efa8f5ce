package credentialui;

/** Runs the credential selector UI and reports to its callback. */
public final class CredentialUiController {
    /** Told when the request fails. */
    public interface Callback {
        void onError(Exception error);
    }

    private final Callback callback;

    public CredentialUiController(Callback callback) {
        this.callback = callback;
    }

    public Callback getCallback() {
        return callback;
    }
}
