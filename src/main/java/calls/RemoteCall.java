package calls;

/** A call made on a connected client, completing the source. */
public interface RemoteCall<A, B> {
    void accept(A client, B completionSource) throws Exception;
}
