/*
 * Keeps the camera properties, the shared 3A state control and the threads; the constructor only
 * stores them.
 */
package x;

/** Torch control (camera-pipe). */
public final class x0_2 {
    public final k_2 cameraProperties;
    public final r0_2 state3AControl;
    public final z1_2 threads;

    public x0_2(k_2 cameraProperties, r0_2 state3AControl, z1_2 threads) {
        this.cameraProperties = cameraProperties;
        this.state3AControl = state3AControl;
        this.threads = threads;
    }
}
