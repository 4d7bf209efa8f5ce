package androidx.camera.camera2.compat.quirk;

/** CameraX camera2 quirk marker: CrashWhenTakingPhotoWithAutoFlashAEModeQuirk. */
public final class CrashWhenTakingPhotoWithAutoFlashAEModeQuirk {
}
