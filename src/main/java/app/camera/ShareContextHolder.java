package app.camera;

/**
 * A holder with several uses: the share plugin's activity and context, a config snapshot's
 * values, and an audio focus listener target that keeps the latest focus change.
 */
public final class ShareContextHolder {
    public Object timestamp;
    public Object source;
    public Object wifiEnabled;
    public Object gpsEnabled;
    public Object airplaneMode;
    public Object activity;
    public Object context;
    public int focusChange;

    public void handleFocusChange(int focusChange) {
        this.focusChange = focusChange;
    }
}
