package zf;

/** Context key of the exception handler element. */
public final class t_2 {
    public static final Object b = new t_2();

    private t_2() {
    }
}
