package app.hls;

import android.net.Uri;

/** One variant of a multivariant playlist. */
public final class PlaylistVariant {
    public final Uri uri;

    public PlaylistVariant(Uri uri) {
        this.uri = uri;
    }
}
