/*
 * Same shape as b0.o_2 without its two listeners: threads, graph config and stream graph are all
 * fixed at construction.
 */
package b0;

/** Capture-session factory for high-speed sessions (camera-pipe). */
public final class v_2 implements app.camera.r2_2 {
    public final d0.o_2 threads;
    public final a0.k_2 graphConfig;
    public final e0.f0_2 streamGraph;

    public v_2(d0.o_2 threads, a0.k_2 graphConfig, e0.f0_2 streamGraph) {
        this.threads = threads;
        this.graphConfig = graphConfig;
        this.streamGraph = streamGraph;
    }
}
