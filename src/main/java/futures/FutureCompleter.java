package futures;

/** Completes the future it belongs to; future is null once it has none. */
public abstract class FutureCompleter {
    public ListenerRegistry future;

    public abstract boolean set(Object value);

    public abstract boolean setException(Throwable error);

    public abstract boolean setCancelled();
}
