package util;

/** Clamping helpers. */
public final class RangeClamp {
    private RangeClamp() {
    }

    /** Clamps a fraction to 0..1. */
    public static float clamp(float value) {
        return Math.max(0f, Math.min(1f, value));
    }
}
