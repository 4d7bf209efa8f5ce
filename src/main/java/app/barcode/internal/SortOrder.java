/*
 * Returns backing-list elements shifted by offset without copying them, and bounds every index
 * against length rather than the backing list's size.
 */
package app.barcode.internal;

/** A view of length elements of an immutable list from offset on. */
public final class SortOrder extends AbstractImmutableList {
    private final AbstractImmutableList list;
    private final int offset;
    private final int length;

    public SortOrder(AbstractImmutableList list, int offset, int length) {
        this.list = list;
        this.offset = offset;
        this.length = length;
    }

    @Override
    public Object get(int index) {
        if (index < 0 || index >= length) {
            throw new IndexOutOfBoundsException(util.IndexChecks.outOfBoundsMessage(index, length, "index"));
        }
        // For example, with offset 2 and length 3, get(0) reads list.get(2), get(2) reads
        // list.get(4), and get(3) throws.
        return list.get(index + offset);
    }

    @Override
    public int size() {
        return length;
    }

    @Override
    public AbstractImmutableList subList(int fromIndex, int toIndex) {
        util.IndexChecks.checkBounds(fromIndex, toIndex, length);
        // With offset 2, subList(1, 3) returns list.subList(3, 5).
        return list.subList(fromIndex + offset, toIndex + offset);
    }
}
