package ga;

import app.barcode.internal.PagerItems;

/** Adapter over the items of a pager: hands out the item at a position. */
public abstract class BaseItemAdapter {
    public final PagerItems items;

    public BaseItemAdapter(PagerItems items) {
        this.items = items;
    }

    public abstract Object getItem(int position);
}
