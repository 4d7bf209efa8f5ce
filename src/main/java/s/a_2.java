/*
 * Gathers the thirteen collaborators behind one use-case camera's controls into a single holder
 * whose references never change. The camera properties, controls, request control, use-case
 * manager, threads and state listener are passed in together. The constructor only stores each
 * reference, without null checks, and starts nothing, so callers decide in which order these parts
 * are built.
 */
package s;

/** Camera control adapter of a use-case camera (camera-pipe). */
public final class a_2 {
    public final x.k_2 cameraProperties;
    public final x.c0_2 evCompControl;
    public final x.e0_2 flashControl;
    public final x.h0_2 focusMeteringControl;
    public final x.u0_2 stillCaptureRequestControl;
    public final x.x0_2 torchControl;
    /**
     * This x.l0_2 control is a different type from flashControl's x.e0_2; b_2 stores an x.l0_2
     * under the name flashControl.
     */
    public final x.l0_2 state3AFlashControl;
    public final x.c2_2 zoomControl;
    public final j0_2 cameraStateListener;
    public final z.a_2 requestControl;
    public final x.u1_2 useCaseManager;
    public final x.z1_2 threads;
    public final x.a2_2 zslControl;

    public a_2(x.k_2 cameraProperties, x.c0_2 evCompControl, x.e0_2 flashControl, x.h0_2 focusMeteringControl, x.u0_2 stillCaptureRequestControl, x.x0_2 torchControl, x.l0_2 state3AFlashControl, x.c2_2 zoomControl, j0_2 cameraStateListener, z.a_2 requestControl, x.u1_2 useCaseManager, x.z1_2 threads, x.a2_2 zslControl) {
        this.cameraProperties = cameraProperties;
        this.evCompControl = evCompControl;
        this.flashControl = flashControl;
        this.focusMeteringControl = focusMeteringControl;
        this.stillCaptureRequestControl = stillCaptureRequestControl;
        this.torchControl = torchControl;
        this.state3AFlashControl = state3AFlashControl;
        this.zoomControl = zoomControl;
        this.cameraStateListener = cameraStateListener;
        this.requestControl = requestControl;
        this.useCaseManager = useCaseManager;
        this.threads = threads;
        this.zslControl = zslControl;
    }
}
