/*
 * Holds five collaborators for an extension capture session: threads, graph config, stream graph,
 * error listener and status listener. All are final fields set once in the constructor, and the
 * class declares no methods of its own beyond implementing app.camera.r2_2.
 */
package b0;

/** Capture-session factory for extension sessions (camera-pipe). */
public final class o_2 implements app.camera.r2_2 {
    public final d0.o_2 threads;
    public final a0.k_2 graphConfig;
    public final e0.f0_2 streamGraph;
    public final app.camera.s1_2 cameraErrorListener;
    public final camera.config.q1_2 statusListener;

    public o_2(d0.o_2 threads, a0.k_2 graphConfig, e0.f0_2 streamGraph, app.camera.s1_2 cameraErrorListener, camera.config.q1_2 statusListener) {
        this.threads = threads;
        this.graphConfig = graphConfig;
        this.streamGraph = streamGraph;
        this.cameraErrorListener = cameraErrorListener;
        this.statusListener = statusListener;
    }
}
