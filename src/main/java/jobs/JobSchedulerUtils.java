/*
 * Wraps two JobScheduler calls so that a null scheduler or any Throwable is absorbed. Reading
 * pending jobs then yields null and cancelling does nothing, with failures logged under
 * SystemJobScheduler.
 */
package jobs;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.util.Log;

import java.util.List;

/** Null-safe JobScheduler calls. */
public final class JobSchedulerUtils {
    private JobSchedulerUtils() {
    }

    /** The scheduler's pending jobs, or null when there is no scheduler or it fails. */
    public static List<JobInfo> getPendingJobs(Context context, JobScheduler scheduler) {
        if (scheduler == null) {
            return null;
        }
        // Catches Throwable, so even platform errors end in null rather than propagating.
        try {
            return scheduler.getAllPendingJobs();
        } catch (Throwable e) {
            Log.e("SystemJobScheduler", "getAllPendingJobs() is not reliable on this device.", e);
            return null;
        }
    }

    public static void cancelJob(JobScheduler scheduler, int id) {
        if (scheduler == null) {
            return;
        }
        // A failed cancel is logged with its id and swallowed, so callers get no signal.
        try {
            scheduler.cancel(id);
        } catch (Throwable e) {
            Log.e("SystemJobScheduler", "Exception while trying to cancel job (" + id + ")", e);
        }
    }
}
