package n0;

/** A deferrable surface; j is the class of the component that owns it (MediaCodec, ...). */
public class x0_2 {
    public Class j;
    /** Completes when the surface is terminated. */
    public final com.google.common.util.concurrent.SettableFuture terminationFuture = com.google.common.util.concurrent.SettableFuture.create();

    public com.google.common.util.concurrent.ListenableFuture c() {
        return terminationFuture;
    }
}
