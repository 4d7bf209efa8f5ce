/*
 * A plain holder of thirteen public Provider fields with no constructor logic, each null until
 * assigned.
 */
package app.bridge;

import dagger.internal.Provider;

/** The camera-pipe component: its providers. */
public final class g_2 {
    public Provider d;
    public Provider f;
    public Provider g;
    public Provider m;
    public Provider n;
    public Provider o;
    public Provider p;
    public Provider r;
    public Provider u;
    public Provider w;
    public Provider y;
    public Provider z;
    public Provider A;
}
