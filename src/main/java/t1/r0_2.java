package t1;

import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;

/**
 * Builds a copy of window insets with some types replaced (androidx.core's per-API builder; the
 * subclasses name the API ranges the caller picks from).
 */
public abstract class r0_2 {
    public final WindowInsetsCompat.Builder builder;

    public r0_2(WindowInsetsCompat insets) {
        this.builder = new WindowInsetsCompat.Builder(insets);
    }

    /** Sets the insets of the given type mask. */
    public void d(int typeMask, Insets insets) {
        this.builder.setInsets(typeMask, insets);
    }

    public WindowInsetsCompat b() {
        return this.builder.build();
    }
}
