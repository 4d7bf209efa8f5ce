/*
 * Builds a Typeface from only the first q1.h_2 entry by opening its a field as a content Uri for
 * reading.
 */
package u9;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.IOException;

/** Builds a typeface from the first font file of a font request. */
public class sb_2 {
    public Typeface b(Context context, q1.h_2[] fonts, int style) {
        // An empty array yields null instead of throwing on fonts[0].
        if (fonts.length == 0) {
            return null;
        }
        try (ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor((Uri) fonts[0].a, "r")) {
            // A null descriptor yields null; try-with-resources closes the descriptor only after
            // build returns.
            return pfd == null ? null : new Typeface.Builder(pfd.getFileDescriptor()).build();
        } catch (IOException e) {
            return null;
        }
    }
}
