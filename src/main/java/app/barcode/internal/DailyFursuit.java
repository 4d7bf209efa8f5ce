package app.barcode.internal;

/** A position of a pager's items, resolved when read. */
public final class DailyFursuit {
    public final PagerItems items;
    public final int position;

    public DailyFursuit(PagerItems items, int position) {
        this.items = items;
        this.position = position;
    }

    public Object get() {
        return items.getItems()[position];
    }
}
