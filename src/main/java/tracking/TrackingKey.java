package tracking;

/** Key of a tracked entry. */
public final class TrackingKey {
    public final String name;

    public TrackingKey(String name) {
        this.name = name;
    }
}
