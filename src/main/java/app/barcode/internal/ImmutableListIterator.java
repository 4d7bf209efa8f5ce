/*
 * Walks an immutable list forward and back with a cursor that sits between elements, reading
 * through get and re-reading size on each step; any attempt to change the list throws
 * UnsupportedOperationException.
 */
package app.barcode.internal;

import java.util.ListIterator;
import java.util.NoSuchElementException;

/** List iterator over an immutable list by index; its mutators throw. */
public final class ImmutableListIterator implements ListIterator {
    private final AbstractImmutableList list;
    private int position;

    public ImmutableListIterator(AbstractImmutableList list, int position) {
        this.list = list;
        this.position = position;
    }

    @Override
    public boolean hasNext() {
        return position < list.size();
    }

    @Override
    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        // Returns the element at the cursor and then moves past it, so on [a, b] from 0, next
        // gives a and leaves the cursor at 1, where previous gives a again.
        return list.get(position++);
    }

    @Override
    public boolean hasPrevious() {
        return position > 0;
    }

    @Override
    public Object previous() {
        if (!hasPrevious()) {
            throw new NoSuchElementException();
        }
        return list.get(--position);
    }

    @Override
    public int nextIndex() {
        return position;
    }

    @Override
    public int previousIndex() {
        // At the start of the list this is -1, as ListIterator requires.
        return position - 1;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void set(Object element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void add(Object element) {
        throw new UnsupportedOperationException();
    }
}
