package androidx.camera.camera2.compat.quirk;

/** CameraX camera2 quirk marker: YuvImageOnePixelShiftQuirk. */
public final class YuvImageOnePixelShiftQuirk {
}
