package b7;

import android.graphics.Typeface;

/** Emoji metadata: the typeface and the metadata list read from the font. */
public final class i {
    public final Typeface a;
    public final Object b;

    public i(Typeface typeface, Object metadata) {
        this.a = typeface;
        this.b = metadata;
    }
}
