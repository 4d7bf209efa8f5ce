package androidx.camera.camera2.compat.quirk;

/** CameraX camera2 quirk: legacy devices need a fixed AE target FPS range; keeps the characteristics it was made for. */
public final class AeFpsRangeLegacyQuirk {
    public final Object characteristics;

    public AeFpsRangeLegacyQuirk(Object characteristics) {
        this.characteristics = characteristics;
    }
}
