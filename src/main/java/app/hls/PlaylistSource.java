package app.hls;

import java.util.HashMap;

/** Media source whose tracker keeps one PlaylistBundle per playlist URI. */
public final class PlaylistSource {
    /** Playlist tracker: bundles by URI. */
    public static final class Tracker {
        public final HashMap playlistBundles = new HashMap();
    }

    public final Tracker tracker = new Tracker();
}
