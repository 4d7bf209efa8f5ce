package providers;

import android.app.Activity;
import android.os.CancellationSignal;

import java.util.concurrent.Executor;

/** A credential provider (Play services, or the platform's CredentialManager on API 34+). */
public interface CredentialProvider {
    void onGetCredential(Activity activity, Object request, CancellationSignal signal, Executor executor, CredentialCallback callback);

    void onCreateCredential(Activity activity, Object request, CancellationSignal signal, Executor executor, CredentialCallback callback);
}
