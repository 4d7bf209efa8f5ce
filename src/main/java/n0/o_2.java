/*
 * Holds nine values fixed at construction, each stored exactly as passed. Only c has a type,
 * android.util.Size; the other eight are kept as plain Objects.
 */
package n0;

import android.util.Size;

/** Surface size definition: the sizes per use (c is the preview size). */
public final class o_2 {
    public final Object a;
    public final Object b;
    public final Size c;
    public final Object d;
    public final Object e;
    public final Object f;
    public final Object g;
    public final Object h;
    public final Object i;

    public o_2(Object a, Object b, Size c, Object d, Object e, Object f, Object g, Object h, Object i) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;
    }
}
