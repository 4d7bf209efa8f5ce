package bd;

import app.bridge3.ResonancePlugin;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Ref;

/** Main-thread hand-off; the int picks the branch. */
public final class DispatchedTask implements Runnable {
    /**
     * Event sent to Dart when a guest wrote its verification to FFF3. The code names no event for
     * it; this name is chosen here and used nowhere else. Dart answers with acceptGuest or kickGuest.
     */
    public static final String GUEST_JOIN_REQUEST = "onGuestJoinRequest";

    public final Object a;
    public final Object b;
    public final Object c;
    public final Object d;
    public final int kind;

    public DispatchedTask(Object a, Object b, Object c, Object d, int kind) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 8: {
                // (plugin, address, usernameRef, codeRef): the guest must still be connected. The
                // host keeps no verify code, so Dart checks it.
                ResonancePlugin plugin = (ResonancePlugin) this.a;
                String address = (String) this.b;
                if (plugin.connectedDevices.containsKey(address)) {
                    Map<String, Object> request = new LinkedHashMap<>();
                    request.put("deviceId", address);
                    request.put("username", ((Ref.ObjectRef) this.c).element);
                    request.put("verifyCode", ((Ref.ObjectRef) this.d).element);
                    plugin.channel.invokeMethod(GUEST_JOIN_REQUEST, request);
                }
                return;
            }
        }
    }
}
