/*
 * Value type that pairs an error code with an optional cause. equals and hashCode both use the
 * code and the cause, and a null cause equals only another null cause.
 */
package app.imaging;

import java.util.Objects;

/** A camera error: its code and, if known, the cause. */
public final class CameraError {
    public final int code;
    public final Throwable cause;

    public CameraError(int code, Throwable cause) {
        this.code = code;
        this.cause = cause;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CameraError)) {
            return false;
        }
        CameraError other = (CameraError) obj;
        return code == other.code && Objects.equals(cause, other.cause);
    }

    @Override
    public int hashCode() {
        // A null cause contributes 0, so CameraError(3, null) hashes to 93.
        return code * 31 + (cause == null ? 0 : cause.hashCode());
    }

    @Override
    public String toString() {
        return "CameraError(code=" + code + ", cause=" + cause + ")";
    }
}
