package util;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/** The camera factory's view of the device's cameras. */
public abstract class CameraSource {
    public final AtomicBoolean updating = new AtomicBoolean();

    public abstract List resolveCameras(List cameraIds);

    public abstract void updateCameras(List cameraIds);

    public abstract List getCameraIds();
}
