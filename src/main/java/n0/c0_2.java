package n0;

import android.graphics.Rect;

/** Stream info a config merge starts from: the camera's id and sensor rect. */
public class c0_2 {
    public String cameraId;
    public Rect sensorRect;

    /** The camera id. */
    public String f() {
        return cameraId;
    }

    /** The active sensor rect. */
    public Rect h() {
        return sensorRect;
    }
}
