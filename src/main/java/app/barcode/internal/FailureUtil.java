package app.barcode.internal;

public abstract class FailureUtil {
    public static final kotlin.Result.Failure wrapFailure(Throwable exception) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(exception, "exception");
        return new kotlin.Result.Failure(exception);
    }

    /**
     * Only a kotlin.Result.Failure throws, rethrowing its stored throwable exception; any other value, null included,
     * returns.
     */
    public static final void throwIfFailure(Object value) {
        if (value instanceof kotlin.Result.Failure) throw sneakyThrow(((kotlin.Result.Failure) value).exception);
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
