/*
 * Holds what a camera graph's processor works with: its threads, id, config, 3A listener, other
 * listeners and time source, all fixed at construction.
 */
package e0;

/** Graph processor of a camera graph (camera-pipe). */
public final class v_2 {
    public final d0.o_2 threads;
    public final camera.config.p_2 graphId;
    public final a0.k_2 graphConfig;
    public final y_2 listener3A;
    /**
     * Raw List stored as passed, so later changes made by the caller are seen here.
     */
    public final java.util.List listeners;
    public final app.camera.u1_2 timeSource;

    public v_2(d0.o_2 threads, camera.config.p_2 graphId, a0.k_2 graphConfig, y_2 listener3A, java.util.List listeners, app.camera.u1_2 timeSource) {
        this.threads = threads;
        this.graphId = graphId;
        this.graphConfig = graphConfig;
        this.listener3A = listener3A;
        this.listeners = listeners;
        this.timeSource = timeSource;
    }
}
