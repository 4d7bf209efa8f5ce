package services;

import android.content.Context;

/** The credential service of a context. */
public final class CredentialService {
    public final Context context;

    public CredentialService(Context context) {
        this.context = context;
    }
}
