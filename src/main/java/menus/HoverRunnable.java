package menus;

/** The delayed hover change: the menu after the hovered one (or null), the item and its menu. */
public final class HoverRunnable implements Runnable {
    public final Object adapter;
    public final ShownMenu next;
    public final MenuEntry item;
    public final MenuModel menu;
    public volatile boolean ran;

    public HoverRunnable(Object adapter, ShownMenu next, MenuEntry item, MenuModel menu) {
        this.adapter = adapter;
        this.next = next;
        this.item = item;
        this.menu = menu;
    }

    @Override
    public void run() {
        ran = true;
    }
}
