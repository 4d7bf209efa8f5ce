package t9;

import android.os.Binder;

/** The binder told when an update request completes; completes the source for the listener. */
public class c_2 extends Binder {
    public final ba.l_2 source;
    public final g_2 listener;

    public c_2(ba.l_2 source, g_2 listener) {
        this.source = source;
        this.listener = listener;
    }
}
