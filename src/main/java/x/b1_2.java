package x;

import java.util.concurrent.Executor;

import kotlin.Lazy;

/** A use-case camera: its executor handle (a) and its surface manager (i_2, made on first use). */
public final class b1_2 {
    /** Says whether the executor belongs to this camera and should be closed with it. */
    public interface Ownership {
        boolean a();
    }

    /** The camera's executor and whether it owns it. */
    public static final class Handle {
        public final Ownership e;
        private final Executor executor;

        public Handle(Ownership e, Executor executor) {
            this.e = e;
            this.executor = executor;
        }

        public Executor a() {
            return executor;
        }
    }

    public final Handle a;
    public final Lazy i_2;

    public b1_2(Handle a, Lazy i_2) {
        this.a = a;
        this.i_2 = i_2;
    }
}
