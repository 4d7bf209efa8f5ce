package p1;

/** Trace state flag. */
public final class f_2 {
    public static int a;

    private f_2() {
    }
}
