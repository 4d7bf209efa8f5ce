package options;

/** The camera can't do what was asked. */
public class CameraException extends Exception {
    public CameraException(String message) {
        super(message);
    }
}
