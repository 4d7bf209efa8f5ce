package androidx.camera.camera2.compat.quirk;

/** CameraX camera2 quirk marker: AspectRatioLegacyApi21Quirk. */
public final class AspectRatioLegacyApi21Quirk {
}
