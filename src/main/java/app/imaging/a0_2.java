package app.imaging;

/** A dynamic range: encoding and bit depth (b); e is HDR (10-bit HLG). */
public final class a0_2 {
    public static final a0_2 e = new a0_2(3, 10);

    public final int a;
    public final int b;

    public a0_2(int encoding, int bitDepth) {
        this.a = encoding;
        this.b = bitDepth;
    }
}
