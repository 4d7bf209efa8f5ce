package app.camera;

import android.hardware.camera2.CameraCharacteristics;

/** Reads one camera characteristic. */
public interface CharacteristicsReader {
    Object get(CameraCharacteristics.Key key);
}
