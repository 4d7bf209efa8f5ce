/*
 * Holds a compat object, the shared threads and the request listener; the constructor stores all
 * three unchanged.
 */
package z;

/** Request control of a use-case camera (camera-pipe). */
public final class a_2 {
    public final t.c_2 compat;
    public final x.z1_2 threads;
    public final x.u_2 requestListener;

    public a_2(t.c_2 compat, x.z1_2 threads, x.u_2 requestListener) {
        this.compat = compat;
        this.threads = threads;
        this.requestListener = requestListener;
    }
}
