/*
 * Abstract contract for an object that reports whether it is enabled, formats a string from an
 * int, a list and a flag, and gives a name.
 */
package app.barcode.internal;

import java.util.ArrayList;

public abstract class AbstractDescriptor {
    public abstract boolean isEnabled();

    public abstract String format(int value, ArrayList list, boolean flag);

    public abstract String getName();
}
