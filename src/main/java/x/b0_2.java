package x;

import android.util.Size;

/** Display info: the preview size (f), refreshed under lock c. */
public class b0_2 {
    /** One display info manager per process. */
    public static final Companion g = new Companion();

    public static final class Companion {
        private b0_2 instance;

        public synchronized b0_2 a(android.content.Context context) {
            if (instance == null) {
                instance = new b0_2();
            }
            return instance;
        }
    }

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
