package v7;

/** A permission status. */
public interface c_2 {
    /** The status value handed back to the caller. */
    Object a();
}
