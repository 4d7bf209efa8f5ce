/*
 * Runnable that sets the shared AtomicBoolean to true when run, so any thread holding the same
 * flag sees that it ran.
 */
package direct;

import java.util.concurrent.atomic.AtomicBoolean;

/** Sets the flag when run (kind 0). */
public final class FlagSetter implements Runnable {
    public final AtomicBoolean flag;
    public final int kind;

    public FlagSetter(AtomicBoolean flag, int kind) {
        this.flag = flag;
        this.kind = kind;
    }

    @Override
    public void run() {
        flag.set(true);
    }
}
