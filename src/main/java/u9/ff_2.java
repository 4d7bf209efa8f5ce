package u9;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.work.impl.WorkDatabase;

/** Runs a Room query on the database. */
public final class ff_2 {
    private ff_2() {
    }

    public static Cursor a(WorkDatabase db, t5.q query, boolean maybeCopy) {
        return ((SQLiteDatabase) db.a).rawQuery(query.sql, query.args);
    }
}
