package source;

/** Counts sources still pending. */
public final class SourceCounter {
    public int pendingCount;
}
