package y8;

/** A call made on a connected client, completing the source. */
public interface l_2 {
    void accept(Object client, Object completionSource);
}
