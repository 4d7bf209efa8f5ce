/*
 * Makes RegularItemList instances either step by step through builder or with the package-private
 * of, which copies a given list.
 */
package collect;

import java.util.AbstractList;
import java.util.List;

/** An unmodifiable list. */
public abstract class ItemList extends AbstractList<Object> {
    public static ItemListBuilder builder() {
        return new ItemListBuilder();
    }

    static ItemList of(List<Object> items) {
        return new RegularItemList(items);
    }
}
