package j7;

/** R8-merged lambda holder: kind picks its role. */
public final class i {
    public final int kind;

    public i(int kind) {
        this.kind = kind;
    }
}
