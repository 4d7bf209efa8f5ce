/*
 * Applies a tint record to a drawable as a PorterDuff color filter chosen for the given state.
 */
package m;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.util.Log;

/** Drawable tinting. */
public final class m_2 {
    /** Applies the tint of tint for state to drawable, or clears it when there is none. */
    public static void c(Drawable drawable, b2_2 tint, int[] state) {
        // Only a drawable whose mutate returns itself is filtered; otherwise it logs and leaves it
        // untouched.
        if (drawable.mutate() != drawable) {
            Log.d("ResourceManagerInternal", "Mutated drawable is not the same instance as the input.");
            return;
        }
        if (tint.d || tint.c) {
            ColorStateList list = tint.d ? tint.a : null;
            // With only a mode set, list is null and the filter is set to null. With only a list
            // set, the mode falls back to SRC_IN.
            PorterDuff.Mode mode = tint.c ? tint.b : PorterDuff.Mode.SRC_IN;
            drawable.setColorFilter(list == null || mode == null ? null
                    : new PorterDuffColorFilter(list.getColorForState(state, 0), mode));
        } else {
            drawable.clearColorFilter();
        }
    }
}
