package t0;

import java.util.Map;

/** Suggested stream specs by use case, and the session value. */
public final class h_2 {
    public final Map specs;
    public final int sessionValue;

    public h_2(Map specs, int sessionValue) {
        this.specs = specs;
        this.sessionValue = sessionValue;
    }
}
