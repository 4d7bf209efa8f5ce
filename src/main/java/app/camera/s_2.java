package app.camera;

/** Capture-session factory for Android M (camera-pipe). */
public final class s_2 implements r2_2 {
    public final e0.f0_2 streamGraph;
    public final d0.o_2 threads;

    public s_2(e0.f0_2 streamGraph, d0.o_2 threads) {
        this.streamGraph = streamGraph;
        this.threads = threads;
    }
}
