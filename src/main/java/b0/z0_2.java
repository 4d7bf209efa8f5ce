package b0;

import android.hardware.camera2.CameraCharacteristics;

/** Camera metadata read from the camera's characteristics (camera-pipe). */
public final class z0_2 implements a0.u_2, app.camera.CharacteristicsReader {
    public final CameraCharacteristics characteristics;

    public z0_2(CameraCharacteristics characteristics) {
        this.characteristics = characteristics;
    }

    /** The characteristic for key, or null when the camera does not report it. */
    public Object c(CameraCharacteristics.Key key) {
        return get(key);
    }

    @Override
    public Object get(CameraCharacteristics.Key key) {
        return characteristics.get(key);
    }
}
