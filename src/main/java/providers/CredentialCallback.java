package providers;

/** Receives a credential request's outcome. */
public interface CredentialCallback {
    void onResult(Object response);

    void onError(Exception error);
}
