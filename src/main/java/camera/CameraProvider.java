package camera;

import impl.CameraConfigProvider;

/** Gives the camera's configuration. */
public interface CameraProvider {
    CameraConfigProvider getConfig();
}
