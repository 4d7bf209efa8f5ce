package drmsession;

/** The error a DRM session failed with; errorCode is the platform error code. */
public class DrmSessionError extends Exception {
    public final int errorCode;

    public DrmSessionError(Throwable cause, int errorCode) {
        super(cause);
        this.errorCode = errorCode;
    }
}
