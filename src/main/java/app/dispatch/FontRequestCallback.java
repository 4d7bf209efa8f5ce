package app.dispatch;

import android.graphics.Typeface;

/** Told when a requested font has been loaded. */
public interface FontRequestCallback {
    void onTypefaceReady(Typeface typeface);
}
