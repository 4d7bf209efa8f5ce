/*
 * Holds, as final references set once in the constructor, the seventeen collaborators one camera
 * graph's controller works with; it has no behaviour of its own. Several of these types also
 * appear inside other fields. The session factories s_2 and t_2 and the session processor m4_2
 * each carry a d0.o_2 and an e0.f0_2, and c1_2 can carry a d0.o_2 too, so one graph's parts can
 * share those objects.
 */
package app.camera;

/** The Camera2 camera controller of one graph (camera-pipe): the parts it runs with. */
public final class v0 {
    public final kotlinx.coroutines.CoroutineScope graphScope;
    public final d0.o_2 threads;
    public final camera.config.q1_2 statusListener;
    public final a0.k_2 graphConfig;
    public final e0.v_2 graphProcessor;
    public final e0.g0_2 surfaceTracker;
    public final c1_2 cameraDeviceManager;
    public final r2_2 sessionFactory;
    /**
     * On shutdown, m4_2's static b releases every entry of its map f and then empties it.
     */
    public final m4_2 sessionProcessor;
    public final y3_2 cameraOpenTracker;
    public final a0.g0_2 cameraSurfaceManager;
    public final u1_2 timeSource;
    public final d0.n_2 cameraPipeSettings;
    public final camera.config.p_2 graphId;
    /**
     * The backend keeps its open cameras in list g, which is changed only while its lock f is
     * held.
     */
    public final j0_2 cameraBackend;
    public final e0.f0_2 streamGraph;
    public final b3_2 cameraStatusMonitor;

    public v0(kotlinx.coroutines.CoroutineScope graphScope, d0.o_2 threads, camera.config.q1_2 statusListener, a0.k_2 graphConfig, e0.v_2 graphProcessor, e0.g0_2 surfaceTracker, c1_2 cameraDeviceManager, r2_2 sessionFactory, m4_2 sessionProcessor, y3_2 cameraOpenTracker, a0.g0_2 cameraSurfaceManager, u1_2 timeSource, d0.n_2 cameraPipeSettings, camera.config.p_2 graphId, j0_2 cameraBackend, e0.f0_2 streamGraph, b3_2 cameraStatusMonitor) {
        this.graphScope = graphScope;
        this.threads = threads;
        this.statusListener = statusListener;
        this.graphConfig = graphConfig;
        this.graphProcessor = graphProcessor;
        this.surfaceTracker = surfaceTracker;
        this.cameraDeviceManager = cameraDeviceManager;
        this.sessionFactory = sessionFactory;
        this.sessionProcessor = sessionProcessor;
        this.cameraOpenTracker = cameraOpenTracker;
        this.cameraSurfaceManager = cameraSurfaceManager;
        this.timeSource = timeSource;
        this.cameraPipeSettings = cameraPipeSettings;
        this.graphId = graphId;
        this.cameraBackend = cameraBackend;
        this.streamGraph = streamGraph;
        this.cameraStatusMonitor = cameraStatusMonitor;
    }
}
