package f0;

import java.util.Map;

/** Looks up camera metadata (camera-pipe). */
public final class b_2 {
    /** The metadata of cameraId among the pipe's cameras (null when it has none). */
    public static a0.u_2 b(Map cameras, String cameraId) {
        return (a0.u_2) cameras.get(cameraId);
    }
}
