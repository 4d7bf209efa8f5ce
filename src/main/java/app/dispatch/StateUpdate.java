package app.dispatch;

/** Posts a value into a StateHandler; kind 0 sets its state. */
public final class StateUpdate implements Runnable {
    public final StateHandler stateHandler;
    public final Object value;
    public final int kind;

    public StateUpdate(StateHandler stateHandler, Object value, int kind) {
        this.stateHandler = stateHandler;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        stateHandler.state = value;
    }
}
