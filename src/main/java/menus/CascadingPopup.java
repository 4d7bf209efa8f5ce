package menus;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

/** A popup of cascading menus; showingMenus lists the shown ones in order. */
public class CascadingPopup {
    public final Handler hoverHandler;
    public final List<ShownMenu> showingMenus = new ArrayList<>();

    public CascadingPopup(Handler hoverHandler) {
        this.hoverHandler = hoverHandler;
    }
}
