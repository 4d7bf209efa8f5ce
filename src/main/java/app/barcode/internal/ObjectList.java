/*
 * Builds immutable lists by appending to a growable array that build shares with the result; the
 * next write copies the array first, so a built list never sees later pushes.
 */
package app.barcode.internal;

import java.util.Arrays;

public final class ObjectList {
    public Object[] elements;
    public boolean shared;
    public int size;

    {
        this.elements = new Object[4];
        this.size = 0;
    }

    public final void push(Object element) {
        // Rejects null with a NullPointerException before any state changes.
        element.getClass();
        ensureCapacity(this.size + 1);
        this.elements[this.size++] = element;
    }

    // Grows the array when too small; otherwise copies it if a built list still shares it.
    public final void ensureCapacity(int minCapacity) {
        int oldCapacity;
        int newCapacity;
        if (this.elements.length < minCapacity) {
            oldCapacity = this.elements.length;
            // Grows by half plus one: a full array of 4 becomes 7.
            newCapacity = oldCapacity + (oldCapacity >> 1) + 1;
            if (newCapacity < minCapacity)
                newCapacity = Integer.highestOneBit(minCapacity - 1) << 1;
            // A negative result means the int overflowed.
            if (newCapacity < 0)
                newCapacity = Integer.MAX_VALUE;
            this.elements = Arrays.copyOf(this.elements, newCapacity);
            this.shared = false;
        } else if (this.shared) {
            this.elements = this.elements.clone();
            this.shared = false;
        }
    }

    public final ImmutableObjectList build() {
        this.shared = true;
        Sentinel sentinel = WidgetUtils.sentinel;
        // Size is not reset, so a later build also contains the earlier elements.
        if (this.size == 0)
            return ImmutableObjectList.EMPTY;
        return new ImmutableObjectList(this.size, this.elements);
    }
}
