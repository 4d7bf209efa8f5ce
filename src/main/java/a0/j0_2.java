package a0;

/** Camera metadata could not be read while Do Not Disturb is on (camera-pipe). */
public final class j0_2 extends RuntimeException {
    public j0_2(String message) {
        super(message);
    }
}
