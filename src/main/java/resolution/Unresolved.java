package resolution;

/** No supported group was found. */
public final class Unresolved extends FeatureGroupResult {
    public static final Unresolved INSTANCE = new Unresolved();

    private Unresolved() {
    }
}
