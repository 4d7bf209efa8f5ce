/*
 * Returns the platform JobScheduler. From API 34 it is narrowed to a fixed namespace, which keeps
 * jobs scheduled through it apart from the app's other jobs.
 */
package jobs;

import android.app.job.JobScheduler;
import android.content.Context;
import android.os.Build;

/** WorkManager's JobScheduler: its own namespace from API 34. */
public final class JobSchedulerCompat {
    private JobSchedulerCompat() {
    }

    public static JobScheduler jobScheduler(Context context) {
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // forNamespace exists only from API 34, so below that the shared scheduler is returned as
        // it is.
        if (Build.VERSION.SDK_INT >= 34) {
            return scheduler.forNamespace("androidx.work.systemjobscheduler");
        }
        return scheduler;
    }
}
