/*
 * Checks that the first i slots of an array are non-null and throws a NullPointerException at the
 * first null slot it finds.
 */
package app.barcode.internal;

import camera.config.QueryBuilder;

public abstract class ArrayChecks {
    public static void requireNonNullElements(int i, Object[] objArr) {
        // If i is larger than the array length, this throws ArrayIndexOutOfBoundsException. If i
        // is 0 or less, nothing is checked. For i=3 and [a, null, b], it throws on index 1.
        for (int i2 = 0; i2 < i; i2++) {
            Object obj = objArr[i2];
            if (obj == null) {
                throw new NullPointerException(QueryBuilder.describe(i2, "at index "));
            }
        }
    }
}
