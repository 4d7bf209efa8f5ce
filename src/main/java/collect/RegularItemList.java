package collect;

import java.util.ArrayList;
import java.util.List;

/** An unmodifiable list backed by a copy of its items. */
public final class RegularItemList extends ItemList {
    private final List<Object> items;

    RegularItemList(List<Object> items) {
        this.items = new ArrayList<>(items);
    }

    @Override
    public Object get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }
}
