package androidx.camera.camera2.compat.quirk;

/** CameraX camera2 quirk marker: PreviewStretchWhenVideoCaptureIsBoundQuirk. */
public final class PreviewStretchWhenVideoCaptureIsBoundQuirk {
}
