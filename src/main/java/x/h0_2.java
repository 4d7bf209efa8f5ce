/*
 * Holds the camera properties, a 3A state control, the threads and two further collaborators of
 * one camera. The constructor only stores each argument in a final field of the same name, and the
 * class has no logic of its own.
 */
package x;

/** Focus and metering control (camera-pipe). */
public final class h0_2 {
    public final k_2 cameraProperties;
    public final v.b_2 meteringRegionCorrection;
    public final r0_2 state3AControl;
    public final z1_2 threads;
    public final t.m_2 zoomCompat;

    public h0_2(k_2 cameraProperties, v.b_2 meteringRegionCorrection, r0_2 state3AControl, z1_2 threads, t.m_2 zoomCompat) {
        this.cameraProperties = cameraProperties;
        this.meteringRegionCorrection = meteringRegionCorrection;
        this.state3AControl = state3AControl;
        this.threads = threads;
        this.zoomCompat = zoomCompat;
    }
}
