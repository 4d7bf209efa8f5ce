package supplier;

/** Supplies a value on each call. */
public interface ValueSupplier {
    Object get();
}
