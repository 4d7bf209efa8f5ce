package ud;

/** Holder of the running flag m. */
public class p_2 {
    public boolean m;
}
