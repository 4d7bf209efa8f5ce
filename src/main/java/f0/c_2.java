/*
 * Holds the request state, graph processor and coroutine scope of a camera graph's request
 * processor; all are set once and the class has no behaviour.
 */
package f0;

/** Graph request processor (camera-pipe). */
public final class c_2 {
    public final y_2 graphRequestState;
    public final e0.v_2 graphProcessor;
    public final kotlinx.coroutines.CoroutineScope graphScope;

    public c_2(y_2 graphRequestState, e0.v_2 graphProcessor, kotlinx.coroutines.CoroutineScope graphScope) {
        this.graphRequestState = graphRequestState;
        this.graphProcessor = graphProcessor;
        this.graphScope = graphScope;
    }
}
