package providers;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the credential provider for a request among the ones installed. None is installed in this
 * build (no Play services credentials, no platform provider wired), so find returns null and the
 * caller reports the missing provider.
 */
public final class ProviderLocator {
    /** Providers made available to the app. */
    public static final List<CredentialProvider> INSTALLED = new ArrayList<>();

    public final Activity activity;
    public final int minSdk;

    public ProviderLocator(Activity activity, int minSdk) {
        this.activity = activity;
        this.minSdk = minSdk;
    }

    public static CredentialProvider find(ProviderLocator locator, Object request) {
        synchronized (INSTALLED) {
            return INSTALLED.isEmpty() ? null : INSTALLED.get(0);
        }
    }
}
