/*
 * Holds a use-case camera component's state as public fields: its config, its module, a set of
 * dagger providers, and the camera-info and zoom compat objects returned by a() and b(). Nothing
 * here assigns these fields, so each stays null until it is set from outside.
 */
package w;

import dagger.internal.Provider;

/** The use-case camera component: its config, module and providers. */
public final class b_2 {
    public fa.f_2 a;
    public b7.c_2 b;
    public u8.j_2 z;
    public Provider H;
    public Provider F;
    public Provider I;
    public Provider k;
    public Provider y;
    public Provider f;
    public Provider n;
    public Provider p;
    public Provider r;
    public Provider s;
    public Provider l;
    public Provider t_3;
    public Provider q;
    public Provider u;
    public Provider v_3;
    public Provider x;
    public Provider D;
    public Provider e;
    public Provider G;
    public Provider j;
    public Provider i_2;
    public Provider g;
    public Provider h;
    public Provider m;
    public Provider o;
    public Provider w;
    public Provider A;
    public Provider B;
    public Provider C;
    public Provider E;
    public Provider d;

    public v.l_2 cameraInfoCompat;
    public t.m_2 zoomCompat;

    public v.l_2 a() {
        return cameraInfoCompat;
    }

    public t.m_2 b() {
        return zoomCompat;
    }
}
