package app.barcode.internal;

/** The state of a log request as it is encoded. */
public final class xg_2 {
    public final app.bridge.e_2 a;

    public xg_2(app.bridge.e_2 a) {
        this.a = a;
    }
}
