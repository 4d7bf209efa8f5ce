package app.dispatch;

/** A state value and the handler its updates are posted on. */
public final class StateHandler {
    public Object state;
    public Object handler;

    public StateHandler(Object handler) {
        this.handler = handler;
    }
}
