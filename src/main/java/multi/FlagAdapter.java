package multi;

import android.content.Context;
import android.os.CancellationSignal;

import app.bridge2.ReplyProxy;

import clocks.ClockSource;

import credential.CredentialResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import passkey.PasskeyBridge;

import providers.CredentialCallback;

import transport.TransportContext;

/**
 * Passkey callbacks and the datatransport uploader; the first argument picks the role. A
 * PasskeyBridge: the reply sender of a create request (bridge, reply proxy, request id). A
 * FieldHolder: the result callback of a get request (credential manager, request id, reply
 * sender). A Context: the uploader (context, event clock, uptime clock).
 */
public final class FlagAdapter implements CredentialCallback {
    public final Object first;
    public final Object second;
    public final Object third;
    public final boolean flag;
    /** Uploader: the contexts scheduled for upload. */
    public final List<TransportContext> scheduled = new ArrayList<>();

    public FlagAdapter(Object first, Object second, Object third, boolean flag) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.flag = flag;
    }

    public FlagAdapter(Context context, ClockSource eventClock, ClockSource uptimeClock, boolean flag) {
        this((Object) context, eventClock, uptimeClock, flag);
    }

    @Override
    public void onResult(Object response) {
        if (first instanceof FieldHolder) {
            ((Map<String, CancellationSignal>) ((FieldHolder) first).pending).remove((String) second);
            ((IndexedAdapter) third).onResult(response);
            return;
        }
        PasskeyBridge.postResult((ReplyProxy) second, (String) third, "create", ((CredentialResponse) response).responseJson);
    }

    @Override
    public void onError(Exception error) {
        if (first instanceof FieldHolder) {
            ((Map<String, CancellationSignal>) ((FieldHolder) first).pending).remove((String) second);
            ((IndexedAdapter) third).onError(error);
            return;
        }
        PasskeyBridge.postError((ReplyProxy) second, (String) third, PasskeyBridge.domErrorName(error), String.valueOf(error.getMessage()));
    }

    /** Uploader: schedules the context's events for upload after attempt tries. */
    public void schedule(TransportContext context, int attempt, boolean force) {
        scheduled.add(context);
    }
}
