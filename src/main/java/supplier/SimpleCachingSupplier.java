package supplier;

/** Calls its delegate once, on the first get(), and keeps the value. */
public final class SimpleCachingSupplier implements ValueSupplier {
    private volatile ValueSupplier delegate;
    private Object value;

    public SimpleCachingSupplier(ValueSupplier delegate) {
        this.delegate = delegate;
    }

    @Override
    public Object get() {
        if (delegate != null) {
            synchronized (this) {
                if (delegate != null) {
                    value = delegate.get();
                    delegate = null;
                }
            }
        }
        return value;
    }
}
