package h8;

/** A transport context: the backend name and extras an event is sent with. */
public final class b_2 {
    public final String backendName;
    public final byte[] extras;

    public b_2(String backendName, byte[] extras) {
        this.backendName = backendName;
        this.extras = extras;
    }
}
