package ua;

/** A holder; kind tags its use. */
public final class f0_2 {
    public final int kind;

    public f0_2(int kind) {
        this.kind = kind;
    }
}
