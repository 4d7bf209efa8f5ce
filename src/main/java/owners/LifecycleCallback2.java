package owners;

/** A lifecycle observer for its owner; kind picks what it does. */
public final class LifecycleCallback2 {
    public final Object owner;
    public final int kind;

    public LifecycleCallback2(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }
}
