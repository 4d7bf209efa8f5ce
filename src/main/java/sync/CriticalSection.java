package sync;

/** Work run inside a guarded section. */
public interface CriticalSection<T> {
    T execute();
}
