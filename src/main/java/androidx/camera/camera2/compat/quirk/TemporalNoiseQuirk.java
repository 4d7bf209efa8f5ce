package androidx.camera.camera2.compat.quirk;

/** CameraX camera2 quirk marker: TemporalNoiseQuirk. */
public final class TemporalNoiseQuirk {
}
