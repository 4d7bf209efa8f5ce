package menus;

/** One item of a menu. */
public class MenuEntry {
    public final CharSequence title;

    public MenuEntry(CharSequence title) {
        this.title = title;
    }
}
