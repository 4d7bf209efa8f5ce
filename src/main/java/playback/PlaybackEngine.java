package playback;

import app.dispatch.LooperHandler;
import app.metrics.AnalyticsDispatcher;

/** The player's internal engine: its message handler and analytics. */
public class PlaybackEngine {
    public LooperHandler handler;
    public AnalyticsDispatcher analytics;
}
