package eb;

/** Encoding failed: no encoder for a type, or a value that can't be written. */
public final class b_2 extends RuntimeException {
    public b_2(String message) {
        super(message);
    }
}
