package x;

import java.util.ArrayList;
import java.util.Collection;

/** Owner of waiters f guarded by lock d. */
public class r0_2 {
    public final Object d = new Object();
    public final Collection f = new ArrayList();
    /** As the 3A state control of a use-case camera (camera-pipe). */
    public k_2 cameraProperties;
    public v.b_2 aeModeCompat;
    public z1_2 threads;

    public r0_2() {
    }

    public r0_2(k_2 cameraProperties, v.b_2 aeModeCompat, z1_2 threads) {
        this.cameraProperties = cameraProperties;
        this.aeModeCompat = aeModeCompat;
        this.threads = threads;
    }
}
