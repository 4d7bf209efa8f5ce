/*
 * True when the magnitude of f is under twice its own ulp, which holds for 0.
 */
package app.barcode.internal;

public abstract class FloatUtils {
    public static boolean isNearZero(float f) {
        return Math.abs(f) < Math.ulp(Math.abs(f)) * 2.0d;
    }
}
