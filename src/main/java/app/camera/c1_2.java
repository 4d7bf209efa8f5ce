package app.camera;

import kotlinx.coroutines.flow.Flow;

/** Follows a flow (k), keeping the latest value it emitted. */
public final class c1_2 {
    public final Flow k;
    public volatile Object latest;

    public c1_2(Flow k) {
        this.k = k;
    }
}
