/*
 * Adds nothing to p9.a_2: the constructor only forwards the binder, descriptor and version.
 */
package app.barcode.internal;

import android.os.IBinder;

public final class ConnectionProxy extends p9.a_2 {
    public ConnectionProxy(IBinder impl, String descriptor, int version) {
        super(impl, descriptor, version);
    }
}
