// Stand-in for the Play services credential provider's manifest holder: the service whose
// CREDENTIAL_PROVIDER_KEY meta-data names the provider class. It does no work of its own.
package androidx.credentials.playservices;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public final class CredentialProviderMetadataHolder extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
