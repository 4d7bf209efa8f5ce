package providers;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;

/**
 * Finds the credential provider as the credentials library does without the platform's credential
 * service: the class named by the CREDENTIAL_PROVIDER_KEY meta-data of a service in the app's
 * manifest, created with the context. None named: null, and the caller reports the missing provider.
 */
public final class ProviderLocator {
    public static final String CREDENTIAL_PROVIDER_KEY = "androidx.credentials.CREDENTIAL_PROVIDER_KEY";

    public final Activity activity;
    public final int minSdk;

    public ProviderLocator(Activity activity, int minSdk) {
        this.activity = activity;
        this.minSdk = minSdk;
    }

    public static CredentialProvider find(ProviderLocator locator, Object request) {
        Context context = locator.activity;
        PackageInfo info;
        try {
            info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA | PackageManager.GET_SERVICES);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        for (ServiceInfo service : info.services == null ? new ServiceInfo[0] : info.services) {
            String name = service.metaData == null ? null : service.metaData.getString(CREDENTIAL_PROVIDER_KEY);
            if (name != null) {
                try {
                    return (CredentialProvider) Class.forName(name).getConstructor(Context.class).newInstance(context);
                } catch (ReflectiveOperationException | ClassCastException e) {
                    // The credentials library skips a provider it can't create.
                }
            }
        }
        return null;
    }
}
