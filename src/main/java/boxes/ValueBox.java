/*
 * Immutable one-field wrapper: the reference is fixed, though the held object may still change.
 */
package boxes;

/** Holds one value. */
public final class ValueBox {
    public final Object value;

    public ValueBox(Object value) {
        this.value = value;
    }
}
