/*
 * Maps a Kotlin thread-safety mode onto the matching lazy factory.
 */
package app.barcode.internal;

public abstract class LazyFactory {
    /**
     * Picks the lazy holder by mode; any other mode throws NoWhenBranchMatchedException.
     */
    public static kotlin.Lazy createLazy(kotlin.LazyThreadSafetyMode mode, kotlin.jvm.functions.Function0 initializer) {
        // A null mode fails here, naming the parameter, before the switch could throw a
        // NullPointerException.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mode, "mode");
        switch (mode) {
            // The one-argument lazy already uses synchronized initialization, so the mode need not
            // be passed.
            case SYNCHRONIZED:
                return kotlin.LazyKt.lazy(initializer);
            case PUBLICATION:
                return kotlin.LazyKt.lazy(mode, initializer);
            case NONE:
                return kotlin.LazyKt.lazy(mode, initializer);
            default:
                throw new kotlin.NoWhenBranchMatchedException();
        }
    }
}
