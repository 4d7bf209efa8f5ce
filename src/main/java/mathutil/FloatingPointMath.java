/*
 * Double-precision helpers built on the raw exponent and significand: a whole-number test, a
 * power-of-two test, and a base-2 logarithm whose rounding mode is fixed to CEILING.
 */
package mathutil;

import common.ArgumentChecks;
import common.DoubleBits;
import common.MathChecks;

import java.math.RoundingMode;

public abstract class FloatingPointMath {
    public static final int ZERO;

    static {
        ZERO = 0;
        Math.log(2.0d);
    }

    /**
     * Subtracting the trailing zeros from 52 counts the significand bits below the binary point. x
     * is an integer when that count does not exceed the exponent. For example, 2.5 is 1.01 × 2^1:
     * 2 bits > 1, so false. 6.0 is 1.1 × 2^2: 1 <= 2, so true. Zero is tested on its own.
     */
    public static boolean isMathematicalInteger(double x) {
        if (DoubleBits.isFinite(x)) {
            return x == 0.0d || 52 - Long.numberOfTrailingZeros(DoubleBits.getSignificand(x)) <= Math.getExponent(x);
        }
        return false;
    }

    /**
     * Positive finite x is a power of two when its significand has at most one set bit. Clearing
     * the lowest set bit must leave zero.
     */
    public static boolean isPowerOfTwo(double x) {
        if (x <= 0.0d || !DoubleBits.isFinite(x)) {
            return false;
        }
        long significand = DoubleBits.getSignificand(x);
        return (significand & (significand - 1)) == 0;
    }

    // Base-2 logarithm of x, rounded up.
    public static int log2(double x) {
        RoundingMode mode = RoundingMode.CEILING;
        boolean increment = false;
        // Zero, negatives, NaN and infinities fail this check.
        ArgumentChecks.checkArgument(x > 0.0d && DoubleBits.isFinite(x), "x must be positive and finite");
        int exponent = Math.getExponent(x);
        // Exponents from -1022 upward mark normal values. Below that, the exponent understates the
        // magnitude.
        if (Math.getExponent(x) >= -1022) {
            boolean powerOfTwo;
            switch (mode) {
                case UNNECESSARY:
                    MathChecks.checkRoundingUnnecessary(isPowerOfTwo(x));
                    break;
                case FLOOR:
                    break;
                case CEILING:
                    // For example, x = 5.0 has exponent 2 and is no power of two, so the result is
                    // 3. x = 4.0 stays 2.
                    increment = !isPowerOfTwo(x);
                    break;
                case DOWN:
                    if (exponent < 0) {
                        increment = true;
                    }
                    powerOfTwo = isPowerOfTwo(x);
                    increment &= !powerOfTwo;
                    break;
                case UP:
                    if (exponent >= 0) {
                        increment = true;
                    }
                    powerOfTwo = isPowerOfTwo(x);
                    increment &= !powerOfTwo;
                    break;
                case HALF_EVEN:
                case HALF_UP:
                case HALF_DOWN:
                    {
                        // x scaled into [1, 2)
                        double scaled = Double.longBitsToDouble(Double.doubleToRawLongBits(x)
                                & 0xfffffffffffffL | 0x3ff0000000000000L);
                        if (scaled * scaled > 2.0d) {
                            increment = true;
                        }
                        break;
                    }
                default:
                    throw new AssertionError();
            }
            return increment ? exponent + 1 : exponent;
        }
        // Subnormal values are first scaled by 2^52.
        return log2(x * 4.503599627370496E15d) - 52;
    }
}
