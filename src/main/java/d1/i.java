package d1;

/** A value with one shared instance, {@link #b}. */
public final class i {
    public static final i b = new i();

    private i() {
    }
}
