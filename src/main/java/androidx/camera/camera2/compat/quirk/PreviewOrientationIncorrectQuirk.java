package androidx.camera.camera2.compat.quirk;

/** CameraX camera2 quirk marker: PreviewOrientationIncorrectQuirk. */
public final class PreviewOrientationIncorrectQuirk {
}
