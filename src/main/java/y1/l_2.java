package y1;

/** A create-credential request the device cannot serve. */
public final class l_2 extends Exception {
    public l_2(String message) {
        super(message);
    }
}
