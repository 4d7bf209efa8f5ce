/*
 * A plain holder of public mutable references with no logic. Field a is a b7.c_2 and g a u8.j_2,
 * the other sixteen are Provider handles, and each is null until set.
 */
package app.bridge;

import dagger.internal.Provider;

/** A camera graph component (camera-pipe): its module a and providers. */
public final class f_2 {
    public b7.c_2 a;
    public Provider b;
    public Provider c;
    public Provider d;
    public Provider e;
    public Provider f;
    public u8.j_2 g;
    public Provider h;
    public Provider i;
    public Provider j;
    public Provider k;
    public Provider l;
    public Provider m;
    public Provider n;
    public Provider o;
    public Provider p;
    public Provider q;
    public Provider r;
}
