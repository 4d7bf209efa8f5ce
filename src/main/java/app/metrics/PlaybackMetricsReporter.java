/*
 * Wraps one platform PlaybackSession and forwards each kind of metrics event to its matching
 * report call. The static helpers take the reporter as an argument and add no filtering or state
 * of their own.
 */
package app.metrics;

import android.media.metrics.NetworkEvent;
import android.media.metrics.PlaybackErrorEvent;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.PlaybackSession;
import android.media.metrics.PlaybackStateEvent;
import android.media.metrics.TrackChangeEvent;

/** Sends playback metrics events to the platform's PlaybackSession. */
public final class PlaybackMetricsReporter {
    public final PlaybackSession session;

    /**
     * The session is stored as given, so a null session fails only when a report helper calls it.
     */
    public PlaybackMetricsReporter(PlaybackSession session) {
        this.session = session;
    }

    /**
     * Each helper dereferences reporter.session directly, so a null reporter throws
     * NullPointerException before anything is sent, and a failure in the session call reaches the
     * caller unchanged.
     */
    public static void reportTrackChange(PlaybackMetricsReporter reporter, TrackChangeEvent event) {
        reporter.session.reportTrackChangeEvent(event);
    }

    public static void reportNetwork(PlaybackMetricsReporter reporter, NetworkEvent event) {
        reporter.session.reportNetworkEvent(event);
    }

    public static void reportPlaybackError(PlaybackMetricsReporter reporter, PlaybackErrorEvent event) {
        reporter.session.reportPlaybackErrorEvent(event);
    }

    public static void reportPlaybackMetrics(PlaybackMetricsReporter reporter, PlaybackMetrics metrics) {
        reporter.session.reportPlaybackMetrics(metrics);
    }

    public static void reportPlaybackState(PlaybackMetricsReporter reporter, PlaybackStateEvent event) {
        reporter.session.reportPlaybackStateEvent(event);
    }
}
