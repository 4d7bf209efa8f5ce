package androidx.camera.camera2.compat.quirk;

/** CameraX camera2 quirk marker: ConfigureSurfaceToSecondarySessionFailQuirk. */
public final class ConfigureSurfaceToSecondarySessionFailQuirk {
}
