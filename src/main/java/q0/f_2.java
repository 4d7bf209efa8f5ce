package q0;

import android.graphics.Rect;
import android.util.Size;

/** Rect helpers. */
public final class f_2 {
    private f_2() {
    }

    /** The rect's size. */
    public static Size f(Rect rect) {
        return new Size(rect.width(), rect.height());
    }
}
