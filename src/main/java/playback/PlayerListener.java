package playback;

/** A player-side listener; player is the player it acts on. */
public final class PlayerListener {
    /** The player's play-when-ready control. */
    public interface Player {
        void updatePlayWhenReady(int reason, boolean playWhenReady);
    }

    public final Player player;

    public PlayerListener(Player player) {
        this.player = player;
    }
}
