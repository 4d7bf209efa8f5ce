package j6;

/** A version: major (b), minor (c), patch (d). */
public final class k_2 {
    public final int b;
    public final int c;
    public final int d;

    public k_2(int b, int c, int d) {
        this.b = b;
        this.c = c;
        this.d = d;
    }
}
