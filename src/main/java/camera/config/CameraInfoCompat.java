/*
 * Pairs a camera id with its CameraCharacteristics and answers key lookups for
 * CharacteristicsReader by passing each key straight to those characteristics.
 */
package camera.config;

import android.hardware.camera2.CameraCharacteristics;

import app.camera.CharacteristicsReader;

/** One camera's characteristics. */
public final class CameraInfoCompat implements CharacteristicsReader {
    public final String cameraId;
    public final CameraCharacteristics characteristics;

    public CameraInfoCompat(String cameraId, CameraCharacteristics characteristics) {
        this.cameraId = cameraId;
        this.characteristics = characteristics;
    }

    @Override
    public Object get(CameraCharacteristics.Key key) {
        // The raw Key type lets any characteristic be read, and the value comes back untyped, so
        // callers cast it.
        return characteristics.get(key);
    }
}
