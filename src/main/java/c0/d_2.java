package c0;

import android.database.sqlite.SQLiteDatabase;

/** SupportSQLite open callback: schema version and create/upgrade steps. */
public abstract class d_2 {
    public final int version;

    public d_2(int version) {
        this.version = version;
    }

    public abstract void onCreate(SQLiteDatabase db);

    public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
}
