package holder;

/** Keeps one value of the given kind (the OAuth screen keeps its document-start script handle here). */
public final class Holder {
    public final Object value;
    public final int kind;

    public Holder(Object value, int kind) {
        this.value = value;
        this.kind = kind;
    }
}
