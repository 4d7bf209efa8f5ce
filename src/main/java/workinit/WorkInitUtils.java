/*
 * Calls initialize on the given WorkManager initializer and does nothing else.
 */
package workinit;

import workmanager.WorkInitializer;

/** Runs WorkManager's initializer. */
public final class WorkInitUtils {
    private WorkInitUtils() {
    }

    public static void initialize(WorkInitializer initializer) {
        initializer.initialize();
    }
}
