/*
 * Chooses a camera id to skip for a requested lens facing by reading the LENS_FACING
 * characteristic of one fixed camera. A request for facing 1 reads camera "0" and returns "1" when
 * camera "0" also reports facing 1. A request for facing 0 reads camera "1" and returns "0" when
 * camera "1" also reports facing 0. A null facing, any other facing value, a facing that does not
 * match, or a CameraLookupException all return null.
 */
package app.barcode.internal;

import android.hardware.camera2.CameraCharacteristics;
import android.util.Log;

import app.camera.CharacteristicsReader;
import camera.config.CameraIds;
import camera.config.CameraInfoCompat;
import camera.config.CameraLookupException;
import camera.provider.CameraInfoProvider;
import checks.NullChecks;
import util.DebugLog;

public abstract class CameraIdResolver {
    /** Returns the id of the camera to skip for the given lens facing, or null. */
    public static String resolveCameraId(CameraInfoProvider provider, Integer lensFacing) {
        if (lensFacing != null) {
            try {
                // Example: lensFacing 1 with camera "0" reporting 1 returns "1". If camera "0"
                // reports 0 or null, the code falls through to null.
                if (lensFacing.intValue() == 1) {
                    CameraIds.requireValid("0");
                    CameraInfoCompat cameraInfo = CameraInfoProvider.getCameraInfo(provider, "0");
                    CameraCharacteristics.Key<Integer> key = CameraCharacteristics.LENS_FACING;
                    // The characteristics key is checked for non-null before it is used for the
                    // lookup.
                    NullChecks.checkNotNullValue(key, "LENS_FACING");
                    Integer facing = (Integer) ((CharacteristicsReader) cameraInfo).get(key);
                    if (facing != null && facing.intValue() == 1) {
                        return "1";
                    }
                } else if (lensFacing.intValue() == 0) {
                    CameraIds.requireValid("1");
                    CameraInfoCompat cameraInfo = CameraInfoProvider.getCameraInfo(provider, "1");
                    CameraCharacteristics.Key<Integer> key = CameraCharacteristics.LENS_FACING;
                    NullChecks.checkNotNullValue(key, "LENS_FACING");
                    Integer facing = (Integer) ((CharacteristicsReader) cameraInfo).get(key);
                    if (facing != null && facing.intValue() == 0) {
                        return "0";
                    }
                }
            } catch (CameraLookupException e) {
                // Logged at level 6, the Android error level, under tag CXCP, and only when
                // DebugLog reports that level as loggable. The exception is swallowed either way,
                // so the method still returns null.
                if (DebugLog.isLoggable(6, "CXCP")) {
                    Log.e("CXCP",
                            "Received Do Not Disturb exception while deciding camera id to skip. Please turn off Do Not Disturb mode");
                }
            }
        }
        return null;
    }
}
