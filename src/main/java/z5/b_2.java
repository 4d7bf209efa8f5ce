package z5;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

/** A SupportSQLiteDatabase over the framework SQLiteDatabase. */
public final class b_2 {
    public final SQLiteDatabase db;

    public b_2(SQLiteDatabase db) {
        this.db = db;
    }

    /** query(sql): a cursor over its rows. */
    public Cursor A(String sql) {
        return db.rawQuery(sql, null);
    }

    /** query(SupportSQLiteQuery): a cursor over the rows of query.b. */
    public Cursor B(fa.f_2 query) {
        return db.rawQuery(query.b, null);
    }

    /** execSQL. */
    public void w(String sql) {
        db.execSQL(sql);
    }

    /** compileStatement. */
    public SQLiteStatement u(String sql) {
        return db.compileStatement(sql);
    }

    /** beginTransaction. */
    public void s() {
        db.beginTransaction();
    }

    /** setTransactionSuccessful. */
    public void C() {
        db.setTransactionSuccessful();
    }

    /** endTransaction. */
    public void v() {
        db.endTransaction();
    }
}
