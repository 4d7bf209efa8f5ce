package androidx.camera.camera2.compat.quirk;

/** CameraX camera2 quirk marker: CloseCaptureSessionOnVideoQuirk. */
public final class CloseCaptureSessionOnVideoQuirk {
}
