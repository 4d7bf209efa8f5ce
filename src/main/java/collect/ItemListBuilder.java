/*
 * Gathers items in order; add returns the builder for chaining, and build copies the current
 * items, so later adds leave built lists unchanged.
 */
package collect;

import java.util.ArrayList;
import java.util.List;

/** Collects items for an ItemList. */
public final class ItemListBuilder {
    private final List<Object> items = new ArrayList<>();

    public ItemListBuilder add(Object item) {
        items.add(item);
        return this;
    }

    public RegularItemList build() {
        return new RegularItemList(items);
    }
}
