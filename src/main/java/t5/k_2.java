package t5;

import java.util.ArrayList;
import java.util.List;

/** Room invalidation tracker: set up once under lock l. */
public final class k_2 {
    public final Object l = new Object();
    /** Whether the tracker has been set up on a database. */
    public boolean g;
    /** The statement that resets the invalidated flags. */
    public Object h;
    /** The observed tables; table i has id i in room_table_modification_log. */
    public final List tables = new ArrayList();

    /** Creates the modification triggers of each observed table. */
    public void d(z5.b_2 db) {
        String[] operations = {"UPDATE", "DELETE", "INSERT"};
        for (int id = 0; id < tables.size(); id++) {
            String table = (String) tables.get(id);
            db.w("INSERT OR IGNORE INTO room_table_modification_log VALUES(" + id + ", 0)");
            for (String operation : operations) {
                db.w("CREATE TEMP TRIGGER IF NOT EXISTS `room_table_modification_trigger_" + table + "_" + operation
                        + "` AFTER " + operation + " ON `" + table + "` BEGIN UPDATE room_table_modification_log SET invalidated = 1"
                        + " WHERE table_id = " + id + " AND invalidated = 0; END");
            }
        }
    }
}
