package app.barcode.internal;

public abstract class FailureUtil {
    public static final xe.g_2 wrapFailure(Throwable exception) {
        nf.i.e(exception, "exception");
        return new xe.g_2(exception);
    }

    /**
     * Only an xe.g_2 throws, rethrowing its stored throwable b; any other value, null included,
     * returns.
     */
    public static final void throwIfFailure(Object value) {
        if (value instanceof xe.g_2) throw sneakyThrow(((xe.g_2) value).b);
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
