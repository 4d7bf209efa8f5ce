/*
 * Reads one camera's characteristics through the held CameraManager and wraps them with their id
 * in a CameraInfoCompat.
 */
package camera.provider;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;

import camera.config.CameraInfoCompat;
import camera.config.CameraLookupException;

/** Reads camera characteristics from the camera service. */
public final class CameraInfoProvider {
    public final CameraManager cameraManager;

    public CameraInfoProvider(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
    }

    public static CameraInfoCompat getCameraInfo(CameraInfoProvider provider, String cameraId) {
        try {
            return new CameraInfoCompat(cameraId, provider.cameraManager.getCameraCharacteristics(cameraId));
        } catch (CameraAccessException | IllegalArgumentException e) {
            throw new CameraLookupException("Failed to read characteristics of camera " + cameraId, e);
        }
    }
}
