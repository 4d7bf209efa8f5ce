package uriutil;

import android.net.Uri;

/** URI helpers. */
public final class UriUtils {
    private UriUtils() {
    }

    /** The URI with its scheme in lower case. */
    public static Uri fromCanonical(Uri uri) {
        return uri.normalizeScheme();
    }
}
