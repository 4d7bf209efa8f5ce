package app.barcode.internal;

/** The payload of a log request as it is encoded. */
public final class fd_2 {
    public final g8.k_2 a;

    public fd_2(g8.k_2 a) {
        this.a = a;
    }
}
