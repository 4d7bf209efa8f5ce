package app.dispatch;

/** The notification DispatchTask kind 0 delivers to each live listener's target. */
public interface ListenerEvent {
    void invoke(Object target);
}
