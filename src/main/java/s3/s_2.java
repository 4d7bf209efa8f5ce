package s3;

import android.os.Handler;

/** A media period whose handler (c) takes its posted work. */
public class s_2 {
    public final Handler c;
    public boolean tracksEnded;

    public s_2(Handler c) {
        this.c = c;
    }
}
