package s3;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** RTSP message helpers. */
public final class a0_2 {
    private static final String[] METHODS = {"", "ANNOUNCE", "DESCRIBE", "GET_PARAMETER", "OPTIONS", "PAUSE", "PLAY",
            "PLAY_NOTIFY", "RECORD", "REDIRECT", "SETUP", "SET_PARAMETER", "TEARDOWN"};

    /** The name of an RTSP method. */
    public static String g(int method) {
        if (method < 1 || method >= METHODS.length) {
            throw new IllegalArgumentException("Unknown RTSP method " + method);
        }
        return METHODS[method];
    }

    /** The lines of a request: request line, headers, an empty line, the body. */
    public static List f(b0_2 request) {
        ArrayList lines = new ArrayList();
        lines.add(g(request.b) + " " + request.a + " RTSP/1.0");
        for (Object entry : request.c.a.entries()) {
            Map.Entry header = (Map.Entry) entry;
            lines.add(header.getKey() + ": " + header.getValue());
        }
        lines.add("");
        lines.add(request.d);
        return Collections.unmodifiableList(lines);
    }
}
