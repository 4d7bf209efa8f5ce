/*
 * Throws ArithmeticException with a fixed UNNECESSARY-rounding message whenever the passed
 * condition is false.
 */
package common;

/** Checks of the rounding math. */
public final class MathChecks {
    private MathChecks() {
    }

    public static void checkRoundingUnnecessary(boolean condition) {
        if (!condition) {
            throw new ArithmeticException("mode was UNNECESSARY, but rounding was necessary");
        }
    }
}
