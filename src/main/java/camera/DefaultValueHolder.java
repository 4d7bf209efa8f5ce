/*
 * Holds one static Value, created once when the class loads, from DefaultValues.of(0).
 */
package camera;

import defaults.DefaultValues;
import values.Value;

public abstract class DefaultValueHolder {

    public static final Value defaultValue = DefaultValues.of(0);
}
