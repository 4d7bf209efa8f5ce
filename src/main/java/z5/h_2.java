/*
 * Opens a database through the framework helper with the callback's version. On create or upgrade
 * it first records the database in the shared holder and then passes it to the callback.
 */
package z5;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The framework open helper behind a SupportSQLite database. */
public final class h_2 extends SQLiteOpenHelper {
    public final c_2 holder;
    public final c0.d_2 callback;
    public final boolean allowDataLossOnRecovery;

    public h_2(Context context, String name, c_2 holder, c0.d_2 callback, boolean allowDataLossOnRecovery) {
        super(context, name, null, callback.version);
        this.holder = holder;
        this.callback = callback;
        this.allowDataLossOnRecovery = allowDataLossOnRecovery;
    }

    /**
     * The holder is set before the callback runs, so it is filled even if the callback throws.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        holder.database = db;
        callback.onCreate(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        holder.database = db;
        callback.onUpgrade(db, oldVersion, newVersion);
    }
}
