package clocks;

import android.os.SystemClock;

/** A clock; kind 14 is wall time, 13 uptime. */
public final class ClockSource {
    public final int kind;

    public ClockSource(int kind) {
        this.kind = kind;
    }

    public long getTime() {
        return kind == 14 ? System.currentTimeMillis() : SystemClock.elapsedRealtime();
    }
}
