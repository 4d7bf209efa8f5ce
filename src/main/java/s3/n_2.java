package s3;

import android.util.SparseArray;
import java.util.List;

/** An RTSP client session: user agent d, channel j, pending requests g, session id l, authentication o. */
public final class n_2 {
    /** Sends the lines of one RTSP message. */
    public interface MessageChannel {
        void c(List lines);
    }

    /** Takes the client's errors. */
    public interface ErrorListener {
        void onError(Throwable error);
    }

    public final String d;
    public final MessageChannel j;
    public final ErrorListener errorListener;
    /** Pending requests by CSeq. */
    public final SparseArray g = new SparseArray();
    /** The user info of the URI, when it has one. */
    public z2.p_2.UserInfo k;
    /** The session id, once set up. */
    public String l;
    /** The authentication the server asked for, if any. */
    public z2.p_2 o;

    public n_2(String userAgent, MessageChannel channel, ErrorListener errorListener) {
        this.d = userAgent;
        this.j = channel;
        this.errorListener = errorListener;
    }

    /** Hands an error of session to its listener. */
    public static void a(n_2 session, Throwable error) {
        session.errorListener.onError(error);
    }
}
