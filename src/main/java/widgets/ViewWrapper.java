package widgets;

import android.widget.TextView;

/** Wraps a text view. */
public final class ViewWrapper {
    public final TextView view;

    public ViewWrapper(TextView view) {
        this.view = view;
    }
}
