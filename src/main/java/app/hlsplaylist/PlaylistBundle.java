package app.hlsplaylist;

/** One playlist being tracked; refresh asks for it to be reloaded. */
public class PlaylistBundle {
    public boolean refreshRequested;
    public boolean forceRefresh;

    public void refresh(boolean force) {
        refreshRequested = true;
        forceRefresh = force;
    }
}
