/*
 * Bundles the context, WorkDatabase, configuration and schedulers that a force-stop rescheduling
 * step needs, in final fields set once by the constructor, so they travel together as one
 * argument.
 */
package workmanager;

import android.content.Context;

import androidx.work.impl.WorkDatabase;

import java.util.List;

/** What the force-stop rescheduling needs: context, database, configuration and schedulers. */
public final class CancelWorkParams {
    public final Context context;
    public final WorkDatabase workDatabase;
    public final Object configuration;
    public final List schedulers;

    public CancelWorkParams(Context context, WorkDatabase workDatabase, Object configuration, List schedulers) {
        this.context = context;
        this.workDatabase = workDatabase;
        this.configuration = configuration;
        this.schedulers = schedulers;
    }
}
