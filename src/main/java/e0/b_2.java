/*
 * Bundles the parts of one camera graph into a single holder: each part is passed to the
 * constructor and kept in a public final field, and the class adds no behaviour of its own. Code
 * that has a b_2 reaches the stream graph, surface tracker, request processing and 3A controller
 * through it.
 */
package e0;

/** A camera graph (camera-pipe): the parts it runs with. */
public final class b_2 {
    public final a0.k_2 graphConfig;
    public final a0.u_2 cameraMetadata;
    public final v_2 graphProcessor;
    /**
     * Has the same type as graphProcessor; the constructor does not check whether the two
     * arguments are the same object.
     */
    public final v_2 graphListener;
    public final f0_2 streamGraph;
    public final g0_2 surfaceTracker;
    public final app.camera.v0 cameraController;
    public final f0.p_2 frameDistributor;
    public final f0.n_2 frameCaptureQueue;
    public final b0.f0_2 cameraGraphTracker;
    public final camera.config.p_2 graphId;
    public final f0.c_2 graphRequestProcessor;
    public final f0.d_2 graphRequestTracker;
    public final f0.y_2 graphRequestState;
    public final kotlinx.coroutines.CoroutineScope graphScope;
    public final g_2 controller3A;

    /**
     * Stores every argument as given, without null checks or copies, so a null part only fails
     * when it is used.
     */
    public b_2(a0.k_2 graphConfig, a0.u_2 cameraMetadata, v_2 graphProcessor, v_2 graphListener, f0_2 streamGraph, g0_2 surfaceTracker, app.camera.v0 cameraController, f0.p_2 frameDistributor, f0.n_2 frameCaptureQueue, b0.f0_2 cameraGraphTracker, camera.config.p_2 graphId, f0.c_2 graphRequestProcessor, f0.d_2 graphRequestTracker, f0.y_2 graphRequestState, kotlinx.coroutines.CoroutineScope graphScope, g_2 controller3A) {
        this.graphConfig = graphConfig;
        this.cameraMetadata = cameraMetadata;
        this.graphProcessor = graphProcessor;
        this.graphListener = graphListener;
        this.streamGraph = streamGraph;
        this.surfaceTracker = surfaceTracker;
        this.cameraController = cameraController;
        this.frameDistributor = frameDistributor;
        this.frameCaptureQueue = frameCaptureQueue;
        this.cameraGraphTracker = cameraGraphTracker;
        this.graphId = graphId;
        this.graphRequestProcessor = graphRequestProcessor;
        this.graphRequestTracker = graphRequestTracker;
        this.graphRequestState = graphRequestState;
        this.graphScope = graphScope;
        this.controller3A = controller3A;
    }
}
