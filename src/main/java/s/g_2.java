/*
 * Ties one use-case camera together: its config, use-case manager, control, info, threads and
 * state adapter, all fixed at construction.
 */
package s;

/** A use-case camera (camera-pipe). */
public final class g_2 {
    public final fa.f_2 cameraConfig;
    public final x.u1_2 useCaseManager;
    /**
     * Typed as n0.c0_2 and n0.b0_2 here, not as this package's a_2 and e_2 classes.
     */
    public final n0.c0_2 cameraControl;
    public final n0.b0_2 cameraInfo;
    public final x.z1_2 threads;
    public final camera.l_2 stateAdapter;

    public g_2(fa.f_2 cameraConfig, x.u1_2 useCaseManager, n0.c0_2 cameraControl, n0.b0_2 cameraInfo, x.z1_2 threads, camera.l_2 stateAdapter) {
        this.cameraConfig = cameraConfig;
        this.useCaseManager = useCaseManager;
        this.cameraControl = cameraControl;
        this.cameraInfo = cameraInfo;
        this.threads = threads;
        this.stateAdapter = stateAdapter;
    }
}
