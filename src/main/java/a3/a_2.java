package a3;

/** A block run on a task source's executor; kind picks the work. */
public class a_2 implements Runnable {
    public final Object source;
    public final int kind;

    public a_2(Object source, int kind) {
        this.source = source;
        this.kind = kind;
    }

    @Override
    public void run() {
        throw new IllegalStateException("No work written for block kind " + kind);
    }
}
