package androidx.camera.camera2.compat.quirk;

/** CameraX camera2 quirk marker: QuickSuccessiveImageCaptureFailsRepeatingRequestQuirk. */
public final class QuickSuccessiveImageCaptureFailsRepeatingRequestQuirk {
}
