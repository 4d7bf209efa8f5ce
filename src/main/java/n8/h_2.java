/*
 * One class covers three uses. Field b holds whatever the one-argument constructor receives. The
 * three-argument constructor fills an ImmutableListMultimap builder with request headers through
 * a(). The static g and h first create and then check a fixed set of seven tables through the
 * z5.b_2 passed to them, and share no state with instances. TABLES must name exactly the tables
 * the CREATE statements in g make. Otherwise a created table goes unchecked, or h reports a table
 * that g never makes.
 */
package n8;

import android.database.Cursor;
import com.google.common.collect.ImmutableListMultimap;

/** R8-merged: Room open-helper delegate of WorkDatabase (b = the database; g creates and h validates the tables), migration container (b = migrations by start version) and RTSP header builder. */
public final class h_2 {
    /** The tables WorkDatabase creates. */
    private static final String[] TABLES = {"Dependency", "WorkSpec", "WorkTag", "SystemIdInfo", "WorkName", "WorkProgress", "Preference"};

    /** The database (open helper delegate) or the migrations by start version (migration container). */
    public Object b;
    /** RTSP headers being built. */
    public final ImmutableListMultimap.Builder headers = ImmutableListMultimap.builder();

    public h_2(Object b) {
        this.b = b;
    }

    /** RTSP request headers: CSeq, User-Agent and, when there is a session, Session. */
    public h_2(String userAgent, String sessionId, int cSeq) {
        // Headers go in this fixed order, and the multimap keeps insertion order per key. CSeq is
        // the decimal text of cSeq, so 7 gives "7".
        a("CSeq", String.valueOf(cSeq));
        a("User-Agent", userAgent);
        // Without this check a null session id would reach trim() in a() and throw. A null id
        // leaves the Session header out instead.
        if (sessionId != null) {
            a("Session", sessionId);
        }
    }

    public h_2 a(String name, String value) {
        // Name and value are both trimmed, so " CSeq " and "CSeq" land under the same key. The
        // method returns this so calls can chain.
        headers.put(name.trim(), value.trim());
        return this;
    }

    /** Creates WorkDatabase's tables. */
    public static void g(z5.b_2 db) {
        // Dependency is created before WorkSpec although its foreign keys point at WorkSpec.
        // SQLite accepts this because foreign keys are checked only when rows change. IF NOT
        // EXISTS lets g run again and leave existing tables and their rows as they are.
        db.w("CREATE TABLE IF NOT EXISTS `Dependency` (`work_spec_id` TEXT NOT NULL, `prerequisite_id` TEXT NOT NULL, PRIMARY KEY(`work_spec_id`, `prerequisite_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`prerequisite_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        db.w("CREATE TABLE IF NOT EXISTS `WorkSpec` (`id` TEXT NOT NULL, `state` INTEGER NOT NULL, `worker_class_name` TEXT NOT NULL, `input_merger_class_name` TEXT, `input` BLOB NOT NULL, `output` BLOB NOT NULL, `initial_delay` INTEGER NOT NULL, `interval_duration` INTEGER NOT NULL, `flex_duration` INTEGER NOT NULL, `run_attempt_count` INTEGER NOT NULL, `backoff_policy` INTEGER NOT NULL, `backoff_delay_duration` INTEGER NOT NULL, `last_enqueue_time` INTEGER NOT NULL, `minimum_retention_duration` INTEGER NOT NULL, `schedule_requested_at` INTEGER NOT NULL, `run_in_foreground` INTEGER NOT NULL, `out_of_quota_policy` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.w("CREATE TABLE IF NOT EXISTS `WorkTag` (`tag` TEXT NOT NULL, `work_spec_id` TEXT NOT NULL, PRIMARY KEY(`tag`, `work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        // The primary key pairs work_spec_id with generation, so one work spec can hold several
        // rows that differ only in generation. Generation defaults to 0.
        db.w("CREATE TABLE IF NOT EXISTS `SystemIdInfo` (`work_spec_id` TEXT NOT NULL, `generation` INTEGER NOT NULL DEFAULT 0, `system_id` INTEGER NOT NULL, PRIMARY KEY(`work_spec_id`, `generation`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        db.w("CREATE TABLE IF NOT EXISTS `WorkName` (`name` TEXT NOT NULL, `work_spec_id` TEXT NOT NULL, PRIMARY KEY(`name`, `work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        db.w("CREATE TABLE IF NOT EXISTS `WorkProgress` (`work_spec_id` TEXT NOT NULL, `progress` BLOB NOT NULL, PRIMARY KEY(`work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        db.w("CREATE TABLE IF NOT EXISTS `Preference` (`key` TEXT NOT NULL, `long_value` INTEGER, PRIMARY KEY(`key`))");
    }

    /** Checks that each of WorkDatabase's tables exists. */
    public static t5.p_2 h(z5.b_2 db) {
        // Stops at the first name not found, in TABLES order, so only that one is reported. If
        // WorkTag is absent, the result carries "WorkTag: missing table".
        for (String table : TABLES) {
            // The type filter stops an index or view with the same name from counting as the
            // table. The name is passed as a bound argument, not spliced into the SQL.
            Cursor cursor = db.db.rawQuery("SELECT 1 FROM sqlite_master WHERE type = 'table' AND name = ?", new String[]{table});
            try {
                if (!cursor.moveToFirst()) {
                    return new t5.p_2(false, table + ": missing table");
                }
            } finally {
                // Closing in finally covers both the early return and the normal path.
                cursor.close();
            }
        }
        // Reached only when the query found a row for every name in TABLES.
        return new t5.p_2(true, null);
    }
}
