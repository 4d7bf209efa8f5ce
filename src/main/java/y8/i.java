package y8;

/** A listener key: the listener (a) and its type name (b). */
public final class i {
    public final Object a;
    public final String b;

    public i(Object a, String b) {
        this.a = a;
        this.b = b;
    }
}
