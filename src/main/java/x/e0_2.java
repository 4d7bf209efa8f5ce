/*
 * Gathers what flash control works with: camera properties, 3A state control, threads, torch
 * control and the torch compat variant, all fixed at construction.
 */
package x;

/** Flash control (camera-pipe). */
public final class e0_2 {
    public final k_2 cameraProperties;
    public final r0_2 state3AControl;
    public final z1_2 threads;
    public final x0_2 torchControl;
    /**
     * In v.b_2 terms this is either the plain torch variant or the one that needs flash for the 3A
     * update.
     */
    public final v.b_2 torchCompat;

    public e0_2(k_2 cameraProperties, r0_2 state3AControl, z1_2 threads, x0_2 torchControl, v.b_2 torchCompat) {
        this.cameraProperties = cameraProperties;
        this.state3AControl = state3AControl;
        this.threads = threads;
        this.torchControl = torchControl;
        this.torchCompat = torchCompat;
    }
}
