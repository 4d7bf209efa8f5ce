package transport;

import android.content.Context;

import java.util.Collections;
import java.util.List;

/** Sends events to a backend, named by its URL or key. */
public final class TransportFactory {
    public static final List HELPER_CLASSNAMES = Collections.emptyList();

    public final Context context;
    public final String name;
    public final int kind;

    public TransportFactory(Context context, String name, int kind) {
        this.context = context;
        this.name = name;
        this.kind = kind;
    }
}
