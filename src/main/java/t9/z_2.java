/*
 * Wraps a remote IBinder and hands p9.a_2 a fixed interface descriptor string.
 */
package t9;

import android.os.IBinder;

/** The location service proxy. */
public class z_2 extends p9.a_2 {
    public z_2(IBinder remote) {
        super(remote, "com.google.android.gms.location.internal.IGoogleLocationManagerService");
    }
}
