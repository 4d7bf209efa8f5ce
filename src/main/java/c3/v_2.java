package c3;

/** A byte array read with a position (b) and limit (c). */
public final class v_2 {
    public byte[] a;
    /** Position. */
    public int b;
    /** Limit. */
    public int c;

    public v_2() {
        this.a = l0_2.b;
    }

    /** Bytes left between position and limit. */
    public int a() {
        return c - b;
    }

    /** Resets to an array of at least limit bytes, position 0. */
    public void J(int limit) {
        if (a.length < limit) {
            a = new byte[limit];
        }
        b = 0;
        c = limit;
    }

    /** Resets to data with that limit, position 0. */
    public void K(int limit, byte[] data) {
        a = data;
        c = limit;
        b = 0;
    }

    public void M(int position) {
        b = position;
    }
}
