package f2;

/** A block run on an owner's executor; kind picks the work. */
public class a_2 implements Runnable {
    public final Object owner;
    public final int kind;

    public a_2(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        throw new IllegalStateException("No work written for block kind " + kind);
    }
}
