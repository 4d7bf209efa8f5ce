package dashmanifest;

import android.net.Uri;

import java.util.List;

import pairs.KeyValue;

/** A DASH manifest: its periods, whether it is live, when it was published, where it lives. */
public final class DashManifest {
    /** A period and when it starts. */
    public static final class Period {
        public final long startMs;

        public Period(long startMs) {
            this.startMs = startMs;
        }
    }

    public final List<Period> periods;
    public final boolean dynamic;
    public final long publishTime;
    public final Uri location;
    public final KeyValue utcTiming;

    public DashManifest(List<Period> periods, boolean dynamic, long publishTime, Uri location, KeyValue utcTiming) {
        this.periods = periods;
        this.dynamic = dynamic;
        this.publishTime = publishTime;
        this.location = location;
        this.utcTiming = utcTiming;
    }

    public Period getPeriod(int index) {
        return periods.get(index);
    }
}
