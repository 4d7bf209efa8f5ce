package androidx.camera.camera2.compat.quirk;

/** CameraX camera2 quirk marker: CaptureSessionStuckQuirk. */
public final class CaptureSessionStuckQuirk {
}
