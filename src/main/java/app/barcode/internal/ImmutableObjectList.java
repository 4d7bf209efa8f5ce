/*
 * Exposes only the first size slots of its backing array; get checks against size, not the array
 * length.
 */
package app.barcode.internal;

/** Immutable list over the first size slots of an array. */
public final class ImmutableObjectList extends AbstractImmutableList {
    public static final ImmutableObjectList EMPTY = new ImmutableObjectList(0, new Object[0]);

    public final int size;
    public final Object[] array;

    public ImmutableObjectList(int size, Object[] array) {
        this.size = size;
        this.array = array;
    }

    @Override
    public Object get(int index) {
        // With size 2 over a four-slot array, get(2) throws even though the slot exists.
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException(util.IndexChecks.outOfBoundsMessage(index, size, "index"));
        }
        return array[index];
    }

    @Override
    public int size() {
        return size;
    }
}
