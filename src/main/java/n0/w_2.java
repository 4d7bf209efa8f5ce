package n0;

/** A camera config; g0 is the key of its session mode. */
public class w_2 extends u1_2 {
    public static final Object g0 = "camerax.core.camera.sessionProcessor";
}
