package app.audio;

import app.metrics.AnalyticsDispatcher;

/** Hands audio renderer events to the player's analytics collector and audio-track listener. */
public final class PlayerEventBridge {
    /** The parts of the player the bridge forwards to. */
    public static final class Player {
        public final AnalyticsDispatcher analyticsCollector;
        public final Object audioTrackListener;

        public Player(AnalyticsDispatcher analyticsCollector, Object audioTrackListener) {
            this.analyticsCollector = analyticsCollector;
            this.audioTrackListener = audioTrackListener;
        }
    }

    public final Player player;

    public PlayerEventBridge(Player player) {
        this.player = player;
    }
}
