/*
 * Keeps a DASH source's manifest state in public fields and counts its load events. onLoadCanceled
 * wraps the payload's dataSpec and elapsed time in a LoadEventInfo and passes it to
 * eventDispatcher, whose log methods only increment counters. The clock is set up either by
 * resolveUtcDefault or by resolveUtcTiming, and scheduleManifestRefresh and reportFatalError only
 * store their argument.
 */
package dash;

import android.net.Uri;
import android.os.Handler;

import dashmanifest.DashManifest;

import java.io.IOException;

import loader.LoadPayload;
import pairs.KeyValue;
import source.LoadEventInfo;

/** A DASH source: loads and refreshes its manifest and keeps the clock offset. */
public final class DashMediaSource {
    /** How often a load may be retried. */
    public static final class RetryPolicy {
        public final int minimumLoadableRetryCount;

        public RetryPolicy(int minimumLoadableRetryCount) {
            this.minimumLoadableRetryCount = minimumLoadableRetryCount;
        }

        /**
         * Every dataType gets the same count.
         */
        public int getMinimumLoadableRetryCount(int dataType) {
            return minimumLoadableRetryCount;
        }
    }

    /** Counts the load events it is told about. */
    public static final class EventDispatcher {
        /**
         * Each log method adds one to its own counter and reads none of its arguments.
         */
        public int started;
        public int completed;
        public int canceled;
        public int errors;

        public void logLoadStarted(LoadEventInfo info, int dataType, int trackType, Object format, int selectionReason, Object selectionData, long startTimeUs, long endTimeUs, int retryCount) {
            started++;
        }

        public void logLoadCompleted(LoadEventInfo info, int dataType) {
            completed++;
        }

        public void logLoadCanceled(LoadEventInfo info, int dataType) {
            canceled++;
        }

        public void logLoadError(LoadEventInfo info, int dataType, IOException error, boolean wasCanceled) {
            errors++;
        }
    }

    public final RetryPolicy retryPolicy;
    public final EventDispatcher eventDispatcher = new EventDispatcher();
    public final Handler handler;
    public final Runnable refreshRunnable;
    public final Object manifestLock = new Object();
    public DashManifest manifest;
    /**
     * Starts at Long.MIN_VALUE + 1, the same start value as utcOffset.
     */
    public long lastPublishTimeMs = -9223372036854775807L;
    public int staleCount;
    public Object nextRefresh;
    public boolean dynamic = true;
    public long loadDurationMs;
    public long loadedAtMs;
    public int removedPeriods;
    public Uri manifestUri;
    /**
     * Starts at Long.MIN_VALUE + 1, and within this class only resolveUtcDefault changes it, to 0.
     */
    public long utcOffset = -9223372036854775807L;
    public boolean refreshScheduled;
    public IOException fatalError;
    public KeyValue pendingUtcTiming;
    public Object pendingUtcParser;

    public DashMediaSource(RetryPolicy retryPolicy, Handler handler, Runnable refreshRunnable, Uri manifestUri) {
        this.retryPolicy = retryPolicy;
        this.handler = handler;
        this.refreshRunnable = refreshRunnable;
        this.manifestUri = manifestUri;
    }

    public void onLoadCanceled(LoadPayload payload, long elapsedRealtimeMs, long loadDurationMs) {
        eventDispatcher.logLoadCanceled(new LoadEventInfo(payload.dataSpec, elapsedRealtimeMs), payload.dataType);
    }

    public void scheduleManifestRefresh(boolean scheduleRefresh) {
        // A later call overwrites the flag, so false after true clears it.
        refreshScheduled = scheduleRefresh;
    }

    public void reportFatalError(IOException error) {
        // Each call replaces the previous error, so only the latest is kept.
        fatalError = error;
    }

    /** Without a timing element the device clock is used as it is. */
    public void resolveUtcDefault() {
        // Unlike resolveUtcTiming, this both fixes the offset and flags a refresh in one call.
        utcOffset = 0;
        scheduleManifestRefresh(true);
    }

    /** Remembers the timing element and its parser; the timing server is asked later. */
    public void resolveUtcTiming(KeyValue utcTiming, Object parser) {
        // Neither utcOffset nor refreshScheduled changes here, so both keep their previous values
        // until another call sets them.
        pendingUtcTiming = utcTiming;
        pendingUtcParser = parser;
    }
}
