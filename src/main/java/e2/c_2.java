package e2;

import java.util.concurrent.Executor;

/** A task source with its executor. */
public class c_2 {
    public final Executor executor;

    public c_2(Executor executor) {
        this.executor = executor;
    }

    public Executor e() {
        return executor;
    }
}
