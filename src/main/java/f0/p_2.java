package f0;

/** Frame distributor (camera-pipe): realtimeTimestamps says whether sensor timestamps are realtime. */
public final class p_2 implements camera.config.g1_2 {
    public final e0.f0_2 streamGraph;
    public final n_2 frameCaptureQueue;
    public final boolean realtimeTimestamps;

    public p_2(e0.f0_2 streamGraph, n_2 frameCaptureQueue, boolean realtimeTimestamps) {
        this.streamGraph = streamGraph;
        this.frameCaptureQueue = frameCaptureQueue;
        this.realtimeTimestamps = realtimeTimestamps;
    }
}
