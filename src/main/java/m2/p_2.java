package m2;

import android.content.Context;

/** Emoji font loader: context a, helper c, lock d, callback h; c() fetches the font, b() cleans up. */
public abstract class p_2 {
    public Context a;
    public f0.o_2 c;
    public final Object d = new Object();
    public u9.dc h;

    public abstract void b();

    public abstract q1.h_2 c();
}
