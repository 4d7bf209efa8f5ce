/*
 * Gives access to the event store database and reads cursors so they are closed.
 */
package eventstore;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The event store's database. */
public final class SqlEventStore {
    public final SQLiteOpenHelper helper;

    public SqlEventStore(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    public SQLiteDatabase getDb() {
        // Opens or creates the database if needed, which can be slow on the first call.
        return helper.getWritableDatabase();
    }

    /** Reads the cursor and closes it. */
    public static Object tryWithCursor(Cursor cursor, RowReaders.Reader reader) {
        try {
            return reader.read(cursor);
        } finally {
            // Runs even when the reader throws, so the cursor is closed on every path.
            cursor.close();
        }
    }
}
