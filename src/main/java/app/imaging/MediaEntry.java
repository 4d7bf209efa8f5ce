package app.imaging;

import android.util.Size;

/**
 * A camera use case: its stream spec (i_2), current config (h) and attached resolution; p merges
 * its config with stream info and a pair of values.
 */
public abstract class MediaEntry {
    public n0.n_2 i_2;
    public n0.q2_2 h;
    public Size attachedResolution;

    /** The attached surface resolution, or null. */
    public Size c() {
        return attachedResolution;
    }

    public abstract n0.q2_2 p(n0.c0_2 info, Object first, Object second);
}
