package params;

/** Parameters of a key. */
public abstract class Parameters {
    public abstract boolean hasIdRequirement();
}
