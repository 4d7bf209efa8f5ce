package playservices;

import android.os.Binder;

import support.CompletionSource;

/** The binder the service calls back on; completes the source. */
public final class PlayCallback extends Binder {
    public final int kind;
    public final CompletionSource source;

    public PlayCallback(int kind, CompletionSource source) {
        this.kind = kind;
        this.source = source;
    }
}
