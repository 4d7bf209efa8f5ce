/*
 * Global-layout callback that asks its LayoutWatcher to schedule refresh passes, but only while
 * the watcher's pending flag is set; layouts at other times are ignored.
 */
package app.bridge3;

import android.view.ViewTreeObserver;

public final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final LayoutWatcher watcher;

    public LayoutListener(LayoutWatcher watcher) {
        this.watcher = watcher;
    }

    @Override
    public final void onGlobalLayout() {
        if (this.watcher.pending) {
            this.watcher.scheduleLayoutPasses();
        }

    }
}
