package camera.config;

/** The id of one camera graph (camera-pipe). */
public final class p_2 {
    public final int value;

    public p_2(int value) {
        this.value = value;
    }
}
