package t9;

import android.os.Binder;

/** The binder told when a registration completes; completes the source. */
public class e_2 extends Binder {
    public final Object status;
    public final ba.l_2 source;

    public e_2(Object status, ba.l_2 source) {
        this.status = status;
        this.source = source;
    }
}
