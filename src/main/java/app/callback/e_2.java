package app.callback;

import android.os.Handler;

/** Main-thread dispatch context: the handler d that runs posted blocks, and whether it is immediate. */
public final class e_2 {
    public final Handler d;
    public final boolean e;

    public e_2(Handler handler, boolean immediate) {
        this.d = handler;
        this.e = immediate;
    }
}
