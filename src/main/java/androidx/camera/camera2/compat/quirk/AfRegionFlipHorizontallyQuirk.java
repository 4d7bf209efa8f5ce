package androidx.camera.camera2.compat.quirk;

/** CameraX camera2 quirk marker: AfRegionFlipHorizontallyQuirk. */
public final class AfRegionFlipHorizontallyQuirk {
}
