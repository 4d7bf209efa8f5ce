package playback;

import android.content.Context;

import app.dispatch.StateHandler;

/** The player: its context and the handler of its state. */
public class PlayerImpl {
    public final Context context;
    public final StateHandler stateHandler;

    public PlayerImpl(Context context, StateHandler stateHandler) {
        this.context = context;
        this.stateHandler = stateHandler;
    }
}
