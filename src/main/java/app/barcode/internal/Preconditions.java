/*
 * Throws NullPointerException carrying the given message when the reference is null; otherwise it
 * returns without effect.
 */
package app.barcode.internal;

public abstract class Preconditions {

    public static void checkNotNull(Object reference, String message) {
        if (reference == null) {
            throw new NullPointerException(message);
        }
    }

}
