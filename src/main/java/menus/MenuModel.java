package menus;

import java.util.ArrayList;
import java.util.List;

/** A menu: its items. */
public class MenuModel {
    public final List<MenuEntry> items = new ArrayList<>();
}
