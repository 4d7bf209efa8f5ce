/*
 * of wraps the int in a new Value on every call.
 */
package defaults;

import values.Value;

public final class DefaultValues {
    private DefaultValues() {
    }

    public static Value of(int value) {
        return new Value(value);
    }
}
