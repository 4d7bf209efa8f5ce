package app.hls;

/** Loader callback side of a playlist source; owner.value is the PlaylistSource. */
public final class PlaylistLoader {
    /** Holds the owning source. */
    public static final class Owner {
        public Object value;
    }

    public final Owner owner = new Owner();
}
