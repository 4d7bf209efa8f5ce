package n0;

/** R8-merged holder: kind and one slot b. */
public final class r0_2 {
    public final int kind;
    public Object b;

    public r0_2(int kind) {
        this.kind = kind;
    }
}
