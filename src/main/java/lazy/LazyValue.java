/*
 * Computes its value on the first get with double-checked locking, then drops the provider
 * reference.
 */
package lazy;

import app.barcode.internal.Provider;

/** Asks its provider once, on the first get, and keeps the value. */
public final class LazyValue {
    private Provider provider;
    private volatile Object value;

    public LazyValue(Provider provider) {
        this.provider = provider;
    }

    public Object get() {
        Object result = value;
        if (result == null) {
            synchronized (this) {
                result = value;
                // Rechecked under the lock so racing threads call the provider once; volatile
                // makes the stored value visible to the unlocked read.
                if (result == null) {
                    result = provider.get();
                    value = result;
                    provider = null;
                }
            }
        }
        return result;
    }
}
