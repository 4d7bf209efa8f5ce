package app.camera;

/** The outcome of opening a camera: kind 2 holds the open camera (a), kind 1 the failure (b). */
public final class g3_2 {
    public final Object a;
    public final Object b;
    public final int kind;

    public g3_2(Object a, Object b, int kind) {
        this.a = a;
        this.b = b;
        this.kind = kind;
    }
}
