package androidx.camera.camera2.compat.quirk;

/** CameraX camera2 quirk marker: FinalizeSessionOnCloseQuirk. */
public final class FinalizeSessionOnCloseQuirk {
}
