/*
 * Opens the Uri through the content resolver in read mode, wraps the descriptor in a
 * FileInputStream, and maps the whole channel read-only.
 */
package u9;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

/** Maps a font file given by its content uri into memory; null when it can't be opened. */
public final class tb_2 {
    private tb_2() {
    }

    /**
     * A non-Uri argument throws ClassCastException, which the IOException handler does not catch.
     */
    public static MappedByteBuffer d(Context context, Object uri) {
        try (ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor((Uri) uri, "r")) {
            if (pfd == null) {
                return null;
            }
            try (FileInputStream in = new FileInputStream(pfd.getFileDescriptor())) {
                FileChannel channel = in.getChannel();
                // The mapping stays valid after both try blocks close the stream and the
                // descriptor, so the returned buffer can still be read.
                return channel.map(FileChannel.MapMode.READ_ONLY, 0, channel.size());
            }
        } catch (IOException e) {
            return null;
        }
    }
}
