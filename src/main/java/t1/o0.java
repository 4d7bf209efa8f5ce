/*
 * Concrete r0_2 that adds no behavior; its constructor just forwards the insets.
 */
package t1;

import androidx.core.view.WindowInsetsCompat;

public final class o0 extends r0_2 {
    public o0(WindowInsetsCompat insets) {
        super(insets);
    }
}
