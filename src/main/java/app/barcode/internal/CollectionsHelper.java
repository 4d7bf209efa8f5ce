/*
 * Provides two set-style operations: a hash code summed from the element hashes, and a bulk
 * removal that picks which side to iterate by comparing sizes.
 */
package app.barcode.internal;

import ga.MutableCollection;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

public abstract class CollectionsHelper {
    /**
     * Gives the sum of element hashes, with null counting as 0 and int overflow wrapping. An empty
     * set gives 0, and a set of Integers {1, 2} gives 3.
     */
    public static int setHashCode(Set set) {
        Iterator it = set.iterator();
        int i = 0;
        while (it.hasNext()) {
            Object next = it.next();
            i += next != null ? next.hashCode() : 0;
        }
        return i;
    }

    public static boolean removeAllFrom(MutableCollection target, Collection collection) {
        // A null collection throws NullPointerException here, before the target is touched.
        collection.getClass();
        if (collection instanceof LatLng2) {
            collection = ((LatLng2) collection).unwrap();
        }
        boolean changed = false;
        // For a larger set, iterate the target and test membership in the set instead.
        if (collection instanceof Set && collection.size() > target.size()) {
            // Elements are removed through the target's own iterator. When the sizes are equal,
            // control skips this branch and takes the loop below.
            Iterator it = target.iterator();
            while (it.hasNext()) {
                if (collection.contains(it.next())) {
                    it.remove();
                    changed = true;
                }
            }
            return changed;
        }
        for (Object obj : collection) {
            // Calls remove once per element, so a duplicate is tried again. The |= keeps the
            // result true once any call succeeds.
            changed |= target.remove(obj);
        }
        return changed;
    }
}
