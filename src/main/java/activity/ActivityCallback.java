package activity;

/** A callback for an activity event, run through dispatch(). */
public final class ActivityCallback {
    public final Runnable action;

    public ActivityCallback(Runnable action) {
        this.action = action;
    }

    public static void dispatch(ActivityCallback callback) {
        callback.action.run();
    }
}
