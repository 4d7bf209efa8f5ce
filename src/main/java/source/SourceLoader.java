package source;

/** Loads sources and tells its listener when they change. */
public final class SourceLoader {
    /** Told when the sources change. */
    public interface Listener {
        void onChanged();
    }

    public final Listener listener;

    public SourceLoader(Listener listener) {
        this.listener = listener;
    }
}
