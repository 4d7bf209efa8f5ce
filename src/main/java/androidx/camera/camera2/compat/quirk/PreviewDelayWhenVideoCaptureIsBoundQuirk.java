package androidx.camera.camera2.compat.quirk;

/** CameraX camera2 quirk marker: PreviewDelayWhenVideoCaptureIsBoundQuirk. */
public final class PreviewDelayWhenVideoCaptureIsBoundQuirk {
}
