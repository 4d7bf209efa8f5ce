package t6;

import androidx.work.impl.WorkDatabase;

/** WorkManager's implementation: its database (c). */
public class q {
    public final WorkDatabase c;

    public q(WorkDatabase c) {
        this.c = c;
    }
}
