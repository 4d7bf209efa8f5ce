package encoding;

/** Object encoder of the log-proto tables: writes a value into an encoder context. */
public interface Encoder {
    void reject(Object value, Object context);
}
