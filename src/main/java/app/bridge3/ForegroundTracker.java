/*
 * Counts started activities in ClientErrorLogger.startedActivities. It turns
 * ClientErrorLogger.markForeground on for any start or resume, and off once that count reaches
 * zero.
 */
package app.bridge3;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;

/**
 * Keeps ClientErrorLogger's foreground flag and started-activity count current.
 */
public final class ForegroundTracker implements Application.ActivityLifecycleCallbacks {
    public final Application application;

    public ForegroundTracker(Application application) {
        this.application = application;
    }

    public void onActivityCreated(Activity activity, Bundle bundle) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(outState, "outState");
    }

    public void onActivityResumed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        ClientErrorLogger.markForeground(this.application, true);
    }

    public void onActivityPaused(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Pause and destroy only clear the flag when no activity is started, so pausing one screen
        // while another is still started leaves the app marked foreground.
        if (ClientErrorLogger.startedActivities == 0) {
            ClientErrorLogger.markForeground(this.application, false);
        }
    }

    public void onActivityDestroyed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        if (ClientErrorLogger.startedActivities == 0) {
            ClientErrorLogger.markForeground(this.application, false);
        }
    }

    public void onActivityStopped(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // The count is clamped at zero, so a stop without a matching start cannot drive it
        // negative, for instance for an activity started before this tracker was registered. For
        // example, count 1 followed by a stop gives 0 and marks background.
        int remaining = ClientErrorLogger.startedActivities - 1;
        if (remaining < 0) {
            remaining = 0;
        }
        ClientErrorLogger.startedActivities = remaining;
        if (remaining == 0) {
            ClientErrorLogger.markForeground(this.application, false);
        }
    }

    public void onActivityStarted(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        ClientErrorLogger.startedActivities++;
        ClientErrorLogger.markForeground(this.application, true);
    }
}
