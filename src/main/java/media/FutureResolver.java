package media;

/** Completes a future for its target; kind picks how. */
public final class FutureResolver {
    public final Object target;
    public final int kind;

    public FutureResolver(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }
}
