/*
 * Forwards binder, descriptor and version to p9.a_2 unchanged, and is also typed as
 * ListenerInterface.
 */
package app.barcode.internal;

import android.os.IBinder;

public final class ConnectionProxyBindable extends p9.a_2 implements ListenerInterface {
    public ConnectionProxyBindable(IBinder binder, String descriptor, int version) {
        super(binder, descriptor, version);
    }
}
