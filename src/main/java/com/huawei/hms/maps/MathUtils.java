/*
 * Small numeric helpers that bound a value and check that it is finite, plus a reader for a
 * holder's bundle.
 */
package com.huawei.hms.maps;

import mc.MapBundleHolder;

public abstract class MathUtils extends MapUtils {

    public static double min(double value, double limit) {
        // Double.compare ranks NaN above every number, so min(NaN, 5) returns 5.
        return Double.compare(value, limit) > 0 ? limit : value;
    }

    public static double clamp(double value, double max, double fallback) {
        // Keeps only values in (0, max]: clamp(0, 10, 3) gives 3, clamp(10, 10, 3) gives 10, and
        // NaN gets the fallback.
        return Double.compare(value, 0.0D) > 0 && Double.compare(value, max) <= 0 ? value : fallback;
    }

    public static boolean isFinite(double value) {
        return !Double.isNaN(value) && !Double.isInfinite(value);
    }

    public static boolean isFinite(float value) {
        return !Float.isNaN(value) && !Float.isInfinite(value);
    }

    public static MapBundle getMapBundle(MapBundleHolder holder) {
        return holder.bundle;
    }
}
