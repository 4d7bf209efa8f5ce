package app.camera;

/** Capture-session factory for Android N/P (camera-pipe); kind picks the flavour. */
public final class t_2 implements r2_2 {
    public final d0.o_2 threads;
    public final e0.f0_2 streamGraph;
    public final a0.k_2 graphConfig;
    public final int kind;

    public t_2(d0.o_2 threads, e0.f0_2 streamGraph, a0.k_2 graphConfig, int kind) {
        this.threads = threads;
        this.streamGraph = streamGraph;
        this.graphConfig = graphConfig;
        this.kind = kind;
    }
}
