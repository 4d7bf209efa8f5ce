package x;

/** The threads of a use-case camera: its scope, executor and dispatcher (camera-pipe). */
public final class z1_2 {
    public final kotlinx.coroutines.CoroutineScope scope;
    public final java.util.concurrent.Executor executor;
    public final kotlinx.coroutines.CoroutineDispatcher dispatcher;

    public z1_2(kotlinx.coroutines.CoroutineScope scope, java.util.concurrent.Executor executor, kotlinx.coroutines.CoroutineDispatcher dispatcher) {
        this.scope = scope;
        this.executor = executor;
        this.dispatcher = dispatcher;
    }
}
