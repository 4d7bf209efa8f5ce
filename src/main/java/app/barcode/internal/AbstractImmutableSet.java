/*
 * Base for read-only sets whose equals and hashCode follow the Set contract. Another Set is equal
 * when it has the same size and this set contains all of its elements. A NullPointerException or
 * ClassCastException thrown during that check is caught and the sets count as unequal. hashCode is
 * delegated to CollectionsHelper.setHashCode.
 */
package app.barcode.internal;

import java.util.Set;

public abstract class AbstractImmutableSet extends DirectShare implements Set {
    /**
     * Transient, so Java serialization skips this list field.
     */
    public transient AbstractImmutableList asList;

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (this != obj) {
            if (obj instanceof Set) {
                Set set = (Set) obj;
                try {
                    if (size() == set.size() && containsAll(set)) {
                        return true;
                    }
                } catch (NullPointerException | ClassCastException e) {
                    // Sets that cannot be compared are treated as unequal.
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return CollectionsHelper.setHashCode(this);
    }
}
