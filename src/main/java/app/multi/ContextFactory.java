package app.multi;

import android.content.Context;

/** A factory bound to a context; kind picks what it makes. */
public final class ContextFactory {
    public final Context context;
    public final int kind;

    public ContextFactory(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }
}
