package e4;

/** Result of a timestamp search: type a, timestamp b (µs) and byte offset c. */
public final class i {
    /** No timestamp in the searched range. */
    public static final i d = new i(-3, -9223372036854775807L, -1L);

    /** -1 target before the range, 0 found, -2 target after the range, -3 none in range. */
    public final int a;
    public final long b;
    public final long c;

    public i(int a, long b, long c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
