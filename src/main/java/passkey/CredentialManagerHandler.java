package passkey;

import android.app.Activity;
import android.os.CancellationSignal;

import java.util.concurrent.ConcurrentHashMap;

import multi.FieldHolder;

import services.CredentialService;

/** The passkey requests of one activity: pending cancellation signals, credential service, executor. */
public final class CredentialManagerHandler extends FieldHolder {
    public CredentialManagerHandler(Activity activity) {
        this.pending = new ConcurrentHashMap<String, CancellationSignal>();
        this.service = new CredentialService(activity);
        this.owner = activity;
        this.worker = activity.getMainExecutor();
    }
}
