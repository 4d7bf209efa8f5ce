/*
 * Converts 90 kHz transport-stream timestamps to microseconds on a timeline that starts at
 * firstSampleTimestampUs. The first sample fixes the offset. Each later sample is unwrapped
 * against the previous one, so a wrap of the 33-bit counter keeps time moving forward. b is
 * synchronized because it updates both stored fields.
 */
package app.dispatch;

/** Timestamp adjuster: maps stream timestamps onto the playback timeline. */
public final class i0_2 {
    private static final long UNSET = -9223372036854775807L;
    /** 2^33, where 90 kHz timestamps wrap. */
    private static final long MAX_PTS_PLUS_ONE = 0x200000000L;

    public final long firstSampleTimestampUs;
    private long timestampOffsetUs = UNSET;
    private long lastUnadjustedTimestampUs = UNSET;

    public i0_2(long firstSampleTimestampUs) {
        this.firstSampleTimestampUs = firstSampleTimestampUs;
    }

    /** Adjusts a 90 kHz TS timestamp, unwrapping it next to the last one, to µs. */
    public synchronized long b(long pts90Khz) {
        if (pts90Khz == UNSET) {
            return UNSET;
        }
        if (lastUnadjustedTimestampUs != UNSET) {
            long lastPts = lastUnadjustedTimestampUs * 90000 / 1000000;
            // Example: if lastPts is 2^33+100, the wrap count is 1. An incoming pts of 50 then
            // becomes either 50 or 2^33+50, and the latter is chosen as nearer.
            long closestWrapCount = (lastPts + (MAX_PTS_PLUS_ONE / 2)) / MAX_PTS_PLUS_ONE;
            long ptsWrapBelow = pts90Khz + MAX_PTS_PLUS_ONE * (closestWrapCount - 1);
            long ptsWrapAbove = pts90Khz + MAX_PTS_PLUS_ONE * closestWrapCount;
            pts90Khz = Math.abs(ptsWrapBelow - lastPts) < Math.abs(ptsWrapAbove - lastPts) ? ptsWrapBelow : ptsWrapAbove;
        }
        long timeUs = pts90Khz * 1000000 / 90000;
        if (timestampOffsetUs == UNSET) {
            // Set only once, so every later timestamp keeps the same shift.
            timestampOffsetUs = firstSampleTimestampUs - timeUs;
        }
        lastUnadjustedTimestampUs = timeUs;
        return timeUs + timestampOffsetUs;
    }
}
