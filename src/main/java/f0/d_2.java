/*
 * Holds the same three parts as the request processor (state, processor, scope) for the request
 * tracker; each is fixed at construction and nothing else happens here.
 */
package f0;

/** Graph request tracker (camera-pipe). */
public final class d_2 {
    public final y_2 graphRequestState;
    public final e0.v_2 graphProcessor;
    public final kotlinx.coroutines.CoroutineScope graphScope;

    public d_2(y_2 graphRequestState, e0.v_2 graphProcessor, kotlinx.coroutines.CoroutineScope graphScope) {
        this.graphRequestState = graphRequestState;
        this.graphProcessor = graphProcessor;
        this.graphScope = graphScope;
    }
}
