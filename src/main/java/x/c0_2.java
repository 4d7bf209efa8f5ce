package x;

/** Exposure compensation control (camera-pipe). */
public final class c0_2 {
    public final t.i zoomCompat;

    public c0_2(t.i zoomCompat) {
        this.zoomCompat = zoomCompat;
    }
}
