/*
 * Reads facts from a characteristics object that must implement CharacteristicsReader, or the cast
 * throws ClassCastException.
 */
package camera.config;

import android.hardware.camera2.CameraCharacteristics;

import app.camera.CharacteristicsReader;

/** Reads facts from camera characteristics. */
public final class CameraInfoUtils {
    private CameraInfoUtils() {
    }

    /** Hardware level 2 is INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY. */
    public static boolean isLegacyHardware(Object characteristics) {
        Integer level = (Integer) ((CharacteristicsReader) characteristics).get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
        // A missing level counts as not legacy, and the null check runs first so the unboxing
        // cannot throw.
        return level != null && level == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY;
    }
}
