package app.barcode.internal;

import sun.misc.Unsafe;

public abstract class UnsafeCasHelper {
    // Retries the compare-and-swap while the field still holds the expected value.
    public static boolean casField(Unsafe unsafe, CasTarget target, long offset, Object expect, Object update) {
        while (true) {
            if (unsafe.compareAndSwapObject(target, offset, expect, update)) {
                return true;
            }
            // A failed swap while the field still equals expect is retried; any other value
            // returns false.
            if (unsafe.getObject(target, offset) != expect) {
                return false;
            }
        }
    }
}
