package x;

import kotlinx.coroutines.CompletableDeferred;

/**
 * The use-case surface manager: e is its lock, i_2 the stop in progress, f the surface listener,
 * c the surfaces in use, h the current session.
 */
public final class x1_2 {
    /** Told about the surfaces; a(null) tells it there are none. */
    public interface Listener {
        void a(Object surfaces);
    }

    /** Surfaces in use; b() releases them. */
    public interface Surfaces {
        void b();
    }

    public final Object e = new Object();
    public CompletableDeferred i_2;
    public Listener f;
    public final Surfaces c;
    public Object h;

    public x1_2(Surfaces c) {
        this.c = c;
    }

    /** Finishes the stop once nothing is in use. */
    public void e() {
        if (h == null && i_2 != null) {
            i_2.complete(kotlin.Unit.INSTANCE);
        }
    }
}
