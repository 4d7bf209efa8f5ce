/*
 * Stores the settings used to open a database: context, name, callback and three flags. Each final
 * field is assigned from the constructor parameter in the same position.
 */
package z5;

import android.content.Context;

/** SupportSQLite configuration: context, name, callback, no-backup dir, multi-process, WAL. */
public final class i {
    public final Context b;
    public final String c;
    public final c0.d_2 d;
    public final boolean e;
    public final boolean f;
    public final boolean h;

    public i(Context b, String c, c0.d_2 d, boolean e, boolean f, boolean h) {
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.h = h;
    }
}
