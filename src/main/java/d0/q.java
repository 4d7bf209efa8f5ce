package d0;

import app.camera.a_2;

/**
 * Closes once idle: a is the lock, b the users left, c whether it is closed, e the callback run
 * on close, f what it holds until then.
 */
public final class q {
    public final Object a = new Object();
    public int b;
    public boolean c;
    public final a_2 e;
    public Object f;

    public q(a_2 e) {
        this.e = e;
    }
}
