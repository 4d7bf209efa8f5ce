/*
 * Schedules a burst of delayed refresh runs on the main thread for an activity after a layout
 * change, resetting the home widgets' scroll first.
 */
package app.bridge3;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.List;
import kotlin.collections.CollectionsKt;


public final class LayoutWatcher {
    public final Activity activity;
    public final LayoutListener layoutListener;
    public final Handler handler;
    public final TaskRunner refreshTask;
    public View view;
    public boolean pending;


    public LayoutWatcher(Activity activity) {
        this.activity = activity;
        this.handler = new Handler(Looper.getMainLooper());
        this.refreshTask = new TaskRunner(this, 1);
        this.layoutListener = new LayoutListener(this);
    }

    public final void scheduleLayoutPasses() {
        // Removing earlier posts first means a new layout restarts the burst instead of stacking a
        // second set of runs on top of it.
        this.handler.removeCallbacks(this.refreshTask);
        HomeWidgets.resetScroll(this.activity);
        // Five runs of the same task follow, from 16 to 280 ms after the call.
        Long[] delays = {16L, 48L, 96L, 180L, 280L};
        for (Number number : CollectionsKt.listOf(delays)) {
            this.handler.postDelayed(this.refreshTask, number.longValue());
        }
    }
}
