package t9;

import android.os.Binder;

/** The binder that delivers location results to a listener holder (b). */
public class g_2 extends Binder {
    public final ba.r_2 b;

    public g_2(ba.r_2 b) {
        this.b = b;
    }
}
