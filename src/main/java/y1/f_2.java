package y1;

/** A get-credential request the device cannot serve. */
public final class f_2 extends Exception {
    public f_2(String message) {
        super(message);
    }
}
