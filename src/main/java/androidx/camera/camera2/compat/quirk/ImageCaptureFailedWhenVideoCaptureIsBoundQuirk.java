package androidx.camera.camera2.compat.quirk;

/** CameraX camera2 quirk marker: ImageCaptureFailedWhenVideoCaptureIsBoundQuirk. */
public final class ImageCaptureFailedWhenVideoCaptureIsBoundQuirk {
}
