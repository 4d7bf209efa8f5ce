/*
 * Stores the camera metadata, the shared 3A state control, the threads and the request listener;
 * the constructor only assigns them.
 */
package x;

/** 3A flash control (camera-pipe). */
public final class l0_2 {
    public final a0.u_2 cameraMetadata;
    public final r0_2 state3AControl;
    public final z1_2 threads;
    public final u_2 requestListener;

    public l0_2(a0.u_2 cameraMetadata, r0_2 state3AControl, z1_2 threads, u_2 requestListener) {
        this.cameraMetadata = cameraMetadata;
        this.state3AControl = state3AControl;
        this.threads = threads;
        this.requestListener = requestListener;
    }
}
