/*
 * Holds the zoom compat object that zoom control is built on.
 */
package x;

/** Zoom control (camera-pipe). */
public final class c2_2 {
    public final t.m_2 zoomCompat;

    public c2_2(t.m_2 zoomCompat) {
        this.zoomCompat = zoomCompat;
    }
}
