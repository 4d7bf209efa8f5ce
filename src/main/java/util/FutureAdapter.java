package util;

import java.util.concurrent.FutureTask;

import media.FutureResolver;

import pending.PendingResult;

/** Makes a PendingResult completed by a resolver. */
public final class FutureAdapter {
    /** A future completed when its resolver's work runs. */
    public static final class Completer extends FutureTask<Object> implements PendingResult {
        public final FutureResolver resolver;

        public Completer(FutureResolver resolver) {
            super(() -> null);
            this.resolver = resolver;
        }
    }

    private FutureAdapter() {
    }

    /**
     * The resolver's work (the executor's shutdown) has run in the caller, so the future
     * completes with null here.
     */
    public static PendingResult getFuture(FutureResolver resolver) {
        Completer completer = new Completer(resolver);
        completer.run();
        return completer;
    }
}
