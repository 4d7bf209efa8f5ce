package n0;

/** Output configuration of a capture session: the surface it writes to. */
public final class l_2 {
    public final x0_2 a;

    public l_2(x0_2 surface) {
        this.a = surface;
    }
}
