/*
 * Performs a reference compare-and-set through a field updater, returning true once this call
 * installs the new value.
 */
package app.barcode.internal;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public abstract class AtomicCasHelper {
    // Retries the compare-and-set while the field still holds the expected value.
    public static boolean casReference(AtomicReferenceFieldUpdater updater, CasTarget target, Object expect, Object update) {
        while (true) {
            if (updater.compareAndSet(target, expect, update)) {
                return true;
            }
            // A value other than expect means another writer changed the field first, so false is
            // returned; reading expect sends the loop round for another attempt.
            if (updater.get(target) != expect && updater.get(target) != expect) {
                return false;
            }
        }
    }
}
