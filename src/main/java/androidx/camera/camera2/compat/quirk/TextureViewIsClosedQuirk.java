package androidx.camera.camera2.compat.quirk;

/** CameraX camera2 quirk marker: TextureViewIsClosedQuirk. */
public final class TextureViewIsClosedQuirk {
}
