/*
 * Supplies pager items by position from a PagerItems owner, choosing by kind. Kind 0 indexes
 * getItems, kind 1 builds a new DailyFursuit for the position, and any other kind indexes
 * getFallbackItems.
 */
package app.barcode.internal;

import ga.BaseItemAdapter;

public final class ViewPagerItemAdapter extends BaseItemAdapter {
    /**
     * Picks the branch in getItem. Any value other than 0 or 1 falls to the default branch.
     */
    public final int kind;
    public final PagerItems owner;

    public ViewPagerItemAdapter(PagerItems pagerItems, int i) {
        super(pagerItems);
        this.kind = i;
        this.owner = pagerItems;
    }

    @Override
    public final Object getItem(int i) {
        switch (this.kind) {
            case 0:
                // Reads the static field so that the class gets initialized.
                Object obj = PagerItems.sentinel;
                // A position outside the returned array throws ArrayIndexOutOfBoundsException.
                return this.owner.getItems()[i];
            case 1:
                // A fresh object is made on every call, so two calls for the same position give
                // distinct instances.
                return new DailyFursuit(this.owner, i);
            default:
                Object obj2 = PagerItems.sentinel;
                return this.owner.getFallbackItems()[i];
        }
    }
}
