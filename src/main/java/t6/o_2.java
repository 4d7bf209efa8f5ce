package t6;

import java.util.concurrent.TimeUnit;

/** WorkManager database constants. */
public final class o_2 {
    /** Finished work older than one day is pruned. */
    public static final long a = TimeUnit.DAYS.toMillis(1);
}
