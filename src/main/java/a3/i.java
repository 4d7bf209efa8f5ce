package a3;

/** A posted block holding two values; kind picks the work. */
public class i implements Runnable {
    public final Object a;
    public final Object b;
    public final int kind;

    public i(Object a, Object b, int kind) {
        this.a = a;
        this.b = b;
        this.kind = kind;
    }

    @Override
    public void run() {
        throw new IllegalStateException("No work written for block kind " + kind);
    }
}
