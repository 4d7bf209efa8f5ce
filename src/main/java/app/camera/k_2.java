package app.camera;

import kotlinx.coroutines.flow.Flow;

/** A camera being opened: u is its state flow; a() disconnects it. */
public final class k_2 {
    public final Flow u;
    public boolean disconnected;

    public k_2(Flow u) {
        this.u = u;
    }

    public void a() {
        disconnected = true;
    }
}
