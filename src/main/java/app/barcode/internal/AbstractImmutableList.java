/*
 * Base for read-only, random-access lists. A subclass supplies size() and get(index), and
 * contains, indexOf, lastIndexOf, equals, hashCode and copyInto are all built on those two calls.
 * Iteration goes through ImmutableListIterator, and every empty list shares one iterator. subList
 * never copies: it returns this list for the full range, the shared empty list for a zero-length
 * range, and otherwise wraps this list with the start and length in a SortOrder. The positional
 * mutators add, addAll, remove and set always throw UnsupportedOperationException.
 */
package app.barcode.internal;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

import util.Equalities;
import util.IndexChecks;

public abstract class AbstractImmutableList extends DirectShare implements List, RandomAccess {
    /**
     * Iterator over the shared empty list at position 0. listIterator returns it for any empty
     * list, so empty lists never allocate an iterator.
     */
    public static final ImmutableListIterator EMPTY_ITERATOR = new ImmutableListIterator(ImmutableEmptyList.EMPTY, 0);

    /**
     * Copies the elements in order into array, starting at offset, and returns the next free slot.
     * For example, size 3 at offset 5 fills slots 5 to 7 and returns 8. The caller must size the
     * array: if it is too short, an ArrayIndexOutOfBoundsException stops the copy part-way.
     */
    @Override
    public int copyInto(int offset, Object[] array) {
        int size = size();
        for (int index = 0; index < size; index++) {
            array[offset + index] = get(index);
        }
        return offset + size;
    }

    @Override
    public final void add(int index, Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(int index, Collection collection) {
        throw new UnsupportedOperationException();
    }

    /**
     * Delegates to indexOf, so contains(null) is always false.
     */
    @Override
    public final boolean contains(Object obj) {
        return indexOf(obj) >= 0;
    }

    /**
     * Any List with the same size and pairwise equal elements in the same order counts as equal,
     * whatever its class.
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof List)) {
            return false;
        }
        List list = (List) obj;
        int size = size();
        if (size != list.size()) {
            return false;
        }
        // Random-access lists are compared index by index.
        if (list instanceof RandomAccess) {
            for (int i = 0; i < size; i++) {
                if (!Equalities.equal(get(i), list.get(i))) {
                    return false;
                }
            }
            return true;
        }
        // Other lists are walked with both iterators in step. The loop ends on the first unequal
        // pair or when the other iterator runs out, and that returns false. True comes back only
        // when this iterator and the other finish together.
        ImmutableListIterator listIterator = listIterator(0);
        Iterator it = list.iterator();
        do {
            if (!listIterator.hasNext()) {
                return !it.hasNext();
            }
        } while (it.hasNext() && Equalities.equal(listIterator.next(), it.next()));
        return false;
    }

    /**
     * The range is checked against size() by IndexChecks.checkBounds before any other work. On a
     * 5-element list, subList(0,5) returns this list, subList(2,2) returns the shared empty list,
     * and subList(1,4) returns a SortOrder starting at 1 with length 3.
     */
    @Override
    public AbstractImmutableList subList(int fromIndex, int toIndex) {
        IndexChecks.checkBounds(fromIndex, toIndex, size());
        int length = toIndex - fromIndex;
        int size = size();
        if (length == size) {
            return this;
        }
        return length == 0 ? ImmutableEmptyList.EMPTY : new SortOrder(this, fromIndex, length);
    }

    /**
     * Accepts any index from 0 to size inclusive, because a cursor may sit just past the last
     * element, and throws IndexOutOfBoundsException outside that range. An empty list gets the
     * shared EMPTY_ITERATOR.
     */
    @Override
    public final ImmutableListIterator listIterator(int index) {
        int size = size();
        if (index >= 0 && index <= size) {
            return isEmpty() ? EMPTY_ITERATOR : new ImmutableListIterator(this, index);
        }
        throw new IndexOutOfBoundsException(IndexChecks.outOfBoundsMessage(index, size, "index"));
    }

    /**
     * Follows the List hash formula: start at 1, then hash = 31 * hash + element hash for each
     * element. For element hashes 2 and 3 this gives (31 + 2) * 31 + 3 = 1026.
     */
    @Override
    public final int hashCode() {
        int size = size();
        int hash = 1;
        for (int index = 0; index < size; index++) {
            hash = (hash * 31) + get(index).hashCode();
        }
        return hash;
    }

    /**
     * A null argument returns -1 at once. Otherwise the scan runs from the front, so the first
     * match wins, and matching uses obj.equals on each element.
     */
    @Override
    public final int indexOf(Object obj) {
        if (obj == null) {
            return -1;
        }
        int size = size();
        for (int i = 0; i < size; i++) {
            if (obj.equals(get(i))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * iterator() and listIterator() both start at 0 and use the same bounds check and empty-list
     * handling as listIterator(int).
     */
    @Override
    public final Iterator iterator() {
        return listIterator(0);
    }

    /**
     * Scans from the back, so the highest matching index is returned. A null argument again gives
     * -1.
     */
    @Override
    public final int lastIndexOf(Object obj) {
        if (obj == null) {
            return -1;
        }
        for (int i = size() - 1; i >= 0; i--) {
            if (obj.equals(get(i))) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public final ListIterator listIterator() {
        return listIterator(0);
    }

    /**
     * Like add, addAll and set, this mutator always throws UnsupportedOperationException.
     */
    @Override
    public final Object remove(int index) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final Object set(int index, Object obj) {
        throw new UnsupportedOperationException();
    }
}
