/*
 * Holds only the context it was built with; the class itself contains no selection logic.
 */
package selection;

import android.content.Context;

/** The default track selector. */
public final class TrackSelectorImpl {
    public final Context context;

    public TrackSelectorImpl(Context context) {
        this.context = context;
    }
}
