/*
 * Hands the database and configuration to each scheduler in list order so that each one can
 * schedule its work again.
 */
package workmanager;

import androidx.work.impl.WorkDatabase;

import java.util.List;

/** Hands the eligible work to each scheduler again. */
public final class WorkRescheduler {
    /** A work scheduler. */
    public interface Scheduler {
        void schedule(WorkDatabase database, Object configuration);
    }

    private WorkRescheduler() {
    }

    public static void schedule(Object configuration, WorkDatabase database, List schedulers) {
        // A null list is a no-op; an element that does not implement Scheduler throws
        // ClassCastException.
        if (schedulers == null) {
            return;
        }
        for (Object scheduler : schedulers) {
            ((Scheduler) scheduler).schedule(database, configuration);
        }
    }
}
