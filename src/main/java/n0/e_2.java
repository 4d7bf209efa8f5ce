package n0;

import android.util.Range;
import android.util.Size;

import app.imaging.a0_2;

import java.util.List;

/** An attached surface: its config, format (b), size, dynamic range, capture types, options, session type (g), fps range (h), strict fps (i), rotation. */
public final class e_2 {
    public final k2_2 a;
    public final int b;
    public final Size c;
    public final a0_2 d;
    public final List e;
    public final u0_2 f;
    public final int g;
    public final Range h;
    public final boolean i;
    public final int j;

    public e_2(k2_2 a, int b, Size c, a0_2 d, List e, u0_2 f, int g, Range h, boolean i, int j) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;
        this.j = j;
    }
}
