package deferred;

import android.util.Log;

import com.evsarix.fursuittv.MainActivity;

import java.util.Map;

/**
 * One Runnable for several callers, chosen by kind; a to d are the captured values.
 */
public final class DeferredRunnable implements Runnable {
    public final Object a;
    public final Object b;
    public final Object c;
    public final Object d;
    public final int kind;

    public DeferredRunnable(Object a, Object b, Object c, Object d, int kind) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 7: {
                // Profile deep link, 500 ms after it arrived: b is the username, c the action.
                MainActivity activity = (MainActivity) this.a;
                Log.d("MainActivity", "🔗 Sending profile deep link to Flutter: " + this.b + " action=" + this.c);
                MainActivity.pushDeepLink(activity, (Map) this.d);
                return;
            }
            default:
                throw new IllegalStateException("DeferredRunnable kind " + this.kind);
        }
    }
}
