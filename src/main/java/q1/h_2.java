package q1;

/** One font file found by a font request: its uri (a) and result code (f, 0 = ok). */
public final class h_2 {
    public final Object a;
    public final int f;

    public h_2(Object uri, int resultCode) {
        this.a = uri;
        this.f = resultCode;
    }
}
