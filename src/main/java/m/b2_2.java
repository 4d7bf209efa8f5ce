package m;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

/** Tint info: tint list a, tint mode b. */
public final class b2_2 {
    public ColorStateList a;
    public PorterDuff.Mode b;
    /** Whether a / b are set. */
    public boolean d;
    public boolean c;
}
