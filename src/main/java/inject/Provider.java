package inject;

/** Provides instances of T. */
public interface Provider<T> {
    T get();
}
