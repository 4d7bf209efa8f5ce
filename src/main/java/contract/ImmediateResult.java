package contract;

/** A result known when the request is made, delivered without starting an activity. */
public final class ImmediateResult {
    public final Object value;

    public ImmediateResult(Object value) {
        this.value = value;
    }
}
