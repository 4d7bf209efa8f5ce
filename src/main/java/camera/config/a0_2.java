package camera.config;

/** The camera pipe: the metadata of its cameras by id. */
public final class a0_2 {
    public final java.util.Map b;

    public a0_2(java.util.Map b) {
        this.b = b;
    }

    /** The metadata of the cameras it knows, by camera id. */
    public java.util.Map b() {
        return b;
    }
}
