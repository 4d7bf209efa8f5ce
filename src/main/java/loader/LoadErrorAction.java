package loader;

/** What to do after a failed load: retry after retryDelayMs (types 0 and 1) or not. */
public final class LoadErrorAction {
    public final long retryDelayMs;
    public final int type;
    public final boolean resetErrorCount;

    public LoadErrorAction(long retryDelayMs, int type, boolean resetErrorCount) {
        this.retryDelayMs = retryDelayMs;
        this.type = type;
        this.resetErrorCount = resetErrorCount;
    }

    public boolean isRetry() {
        return type == 0 || type == 1;
    }
}
