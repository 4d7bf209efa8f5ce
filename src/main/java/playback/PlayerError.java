package playback;

/** An error raised by the player. */
public class PlayerError extends Exception {
    public PlayerError(String message) {
        super(message);
    }
}
