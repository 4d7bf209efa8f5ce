package t5;

/** Room schema validation result: b valid, a the message when not. */
public final class p_2 {
    public final boolean b;
    public final String a;

    public p_2(boolean b, String a) {
        this.b = b;
        this.a = a;
    }
}
