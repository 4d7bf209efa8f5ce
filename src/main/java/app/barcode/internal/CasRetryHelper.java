package app.barcode.internal;

import sun.misc.Unsafe;

public abstract class CasRetryHelper {
    // Retries the compare-and-swap while the field still holds the expected value.
    public static boolean casFieldRetry(Unsafe unsafe, CasTarget target, long offset, Object expect, Object update) {
        while (true) {
            if (UnsafeCasHelper.casField(unsafe, target, offset, expect, update)) {
                return true;
            }
            // casField already loops, so this loop repeats only if the field changes back to
            // expect.
            if (unsafe.getObject(target, offset) != expect) {
                return false;
            }
        }
    }
}
