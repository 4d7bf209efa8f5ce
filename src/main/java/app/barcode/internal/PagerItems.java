package app.barcode.internal;

/** The items a pager shows, with the fallback items used by ViewPagerItemAdapter kind 2. */
public class PagerItems {
    /** Read only to make sure the class is initialised. */
    public static final Object sentinel = new Object();

    private final Object[] items;
    private final Object[] fallbackItems;

    public PagerItems(Object[] items, Object[] fallbackItems) {
        this.items = items;
        this.fallbackItems = fallbackItems;
    }

    public Object[] getItems() {
        return items;
    }

    public Object[] getFallbackItems() {
        return fallbackItems;
    }
}
