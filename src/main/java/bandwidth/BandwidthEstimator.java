/*
 * Picks a starting bitrate from a per-network-type table at construction and skips sample reports
 * that repeat an unchanged estimate. It also keeps counters for samples and totals alongside that
 * state.
 */
package bandwidth;

import android.content.Context;

import collect.CountryGroupTable;

import java.time.Clock;
import java.util.HashMap;

/** Bandwidth meter: initial estimates by network type, and the current estimate. */
public final class BandwidthEstimator {
    public static final CountryGroupTable countryGroups = new CountryGroupTable();
    public static BandwidthEstimator instance;

    public final Context context;
    public final HashMap initialBitrateEstimates;
    public final Clock clock = Clock.systemUTC();
    public final PercentileWindow percentile = new PercentileWindow();
    public boolean resetOnNetworkChange;
    public int networkType;
    public String countryCode;
    public long bitrateEstimate;
    public int streamCount;
    public long sampleStartTime;
    public long sampleBytes;
    public long totalBytes;
    public long totalElapsedTime;
    public long lastReportedBitrateEstimate;

    public BandwidthEstimator(Context context, HashMap initialBitrateEstimates) {
        this.context = context;
        this.initialBitrateEstimates = initialBitrateEstimates;
        // networkType still holds its default 0 here, so the starting estimate comes from the
        // type-0 entry or from the 1,000,000 fallback.
        this.bitrateEstimate = initialBitrateEstimate(networkType);
    }

    /** The estimate for the network type, else for type 0, else 1,000,000. */
    public long initialBitrateEstimate(int networkType) {
        // The map is raw, so the int key autoboxes to Integer, and keys stored as another type
        // such as Long never match; a non-Long value throws ClassCastException. Example: with
        // {0→500000L} and networkType 2, the lookup misses, falls back to type 0 and returns
        // 500000.
        Long estimate = (Long) initialBitrateEstimates.get(networkType);
        if (estimate == null) {
            estimate = (Long) initialBitrateEstimates.get(0);
        }
        return estimate == null ? 1000000L : estimate;
    }

    /** A sample is reported unless it is empty and the estimate is unchanged. */
    public void notifySample(int elapsedMs, long bytesTransferred, long bitrateEstimate) {
        // A sample is skipped only when all three conditions hold; an empty sample with a changed
        // estimate still updates lastReportedBitrateEstimate.
        if (elapsedMs == 0 && bytesTransferred == 0 && bitrateEstimate == lastReportedBitrateEstimate) {
            return;
        }
        lastReportedBitrateEstimate = bitrateEstimate;
    }
}
