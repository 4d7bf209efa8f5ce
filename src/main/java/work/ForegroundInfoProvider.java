package work;

/** Gives a worker's foreground info, or fails the future when it has none. */
public interface ForegroundInfoProvider {
    Object getForegroundInfoFallback(ForegroundFuture future);
}
