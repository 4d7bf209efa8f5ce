package camera.config;

/** A camera's characteristics could not be read (camera service refused or the id is unknown). */
public final class CameraLookupException extends RuntimeException {
    public CameraLookupException(String message, Throwable cause) {
        super(message, cause);
    }
}
