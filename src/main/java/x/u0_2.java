/*
 * Keeps its two constructor arguments, a flash-control object and the shared threads, with no
 * logic.
 */
package x;

/** Still capture request control (camera-pipe). */
public final class u0_2 {
    public final e0_2 flashControl;
    public final z1_2 threads;

    public u0_2(e0_2 flashControl, z1_2 threads) {
        this.flashControl = flashControl;
        this.threads = threads;
    }
}
