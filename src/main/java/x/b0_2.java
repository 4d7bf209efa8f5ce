package x;

import android.util.Size;

/** Display info: the preview size (f), refreshed under lock c. */
public class b0_2 {
    public final Object c = new Object();
    public Size f;
    public Size maxPreviewSize = new Size(1920, 1080);

    /** Computes the preview size. */
    public Size a() {
        return maxPreviewSize;
    }

    /** The current preview size. */
    public Size c() {
        synchronized (c) {
            if (f == null) {
                f = a();
            }
            return f;
        }
    }
}
