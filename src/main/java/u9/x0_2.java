/*
 * Starts a named Android system trace section through Trace.beginSection.
 */
package u9;

import android.os.Trace;

/** Trace helper. */
public final class x0_2 {
    private x0_2() {
    }

    public static void b(String sectionName) {
        Trace.beginSection(sectionName);
    }
}
