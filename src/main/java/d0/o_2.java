package d0;

/** The camera pipe's threads: h is the dispatcher its coroutines run on. */
public final class o_2 {
    public final kotlinx.coroutines.CoroutineDispatcher h;

    public o_2(kotlinx.coroutines.CoroutineDispatcher h) {
        this.h = h;
    }
}
