package app.camera;

/** Holder whose field f keeps a map of closeable entries (x0.m_2). */
public final class m4_2 {
    public Object f;
    public d0.o_2 threads;
    public a0.k_2 graphConfig;
    public e0.f0_2 streamGraph;
    public u1_2 timeSource;
    public camera.config.q1_2 statusListener;

    public m4_2() {
    }

    /** The session processor of one camera graph (camera-pipe). */
    public m4_2(d0.o_2 threads, a0.k_2 graphConfig, e0.f0_2 streamGraph, u1_2 timeSource, camera.config.q1_2 statusListener) {
        this.threads = threads;
        this.graphConfig = graphConfig;
        this.streamGraph = streamGraph;
        this.timeSource = timeSource;
        this.statusListener = statusListener;
    }

    /** Suspend shutdown: releases and drops every entry of f; it never suspends. */
    public static Object b(m4_2 owner, kotlin.coroutines.Continuation continuation) {
        for (Object entry : ((java.util.Map<?, ?>) owner.f).values()) {
            ((x0.k_2) entry).b();
        }
        ((java.util.Map) owner.f).clear();
        return kotlin.Unit.INSTANCE;
    }
}
