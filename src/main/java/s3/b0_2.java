package s3;

import android.net.Uri;

/** An RTSP request: uri a, method b, headers c, body d. */
public final class b0_2 {
    public final Uri a;
    public final int b;
    public final o_2 c;
    public final String d;

    public b0_2(Uri a, int b, o_2 c, String d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }
}
