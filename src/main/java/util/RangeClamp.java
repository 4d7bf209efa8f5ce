package util;

/** Clamping helpers. */
public final class RangeClamp {
    private RangeClamp() {
    }

    /** Clamps a fraction to 0..1. */
    public static float clamp(float value) {
        return Math.max(0f, Math.min(1f, value));
    }

    /** Clamps an int to lo..hi. */
    public static int clamp(int value, int lo, int hi) {
        return Math.max(lo, Math.min(hi, value));
    }
}
