package playback;

/** Receives messages sent to the player's components. */
public interface MessageTarget {
    void handleMessage(int type, Object payload) throws PlayerError;
}
