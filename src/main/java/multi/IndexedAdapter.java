package multi;

import android.os.CancellationSignal;

import app.bridge2.ReplyProxy;

import credential.CredentialResponse;

import java.util.Map;

import passkey.PasskeyBridge;

import providers.CredentialCallback;

/**
 * Passkey callbacks; index picks the role. 9: the reply sender of a get request (bridge, reply
 * proxy, request id). 8: the result callback of a create request (credential manager, request id,
 * reply sender).
 */
public final class IndexedAdapter implements CredentialCallback {
    public final Object first;
    public final Object second;
    public final Object third;
    public final int index;

    public IndexedAdapter(Object first, Object second, Object third, int index) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.index = index;
    }

    @Override
    public void onResult(Object response) {
        if (index == 8) {
            ((Map<String, CancellationSignal>) ((FieldHolder) first).pending).remove((String) second);
            ((FlagAdapter) third).onResult(response);
            return;
        }
        PasskeyBridge.postResult((ReplyProxy) second, (String) third, "get", ((CredentialResponse) response).responseJson);
    }

    @Override
    public void onError(Exception error) {
        if (index == 8) {
            ((Map<String, CancellationSignal>) ((FieldHolder) first).pending).remove((String) second);
            ((FlagAdapter) third).onError(error);
            return;
        }
        PasskeyBridge.postError((ReplyProxy) second, (String) third, PasskeyBridge.domErrorName(error), String.valueOf(error.getMessage()));
    }
}
