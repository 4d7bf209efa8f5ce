package app.camera;

import android.app.Activity;
import android.content.Context;

/**
 * A holder with several uses: the activity (if attached) and application context a plugin works
 * with, a config snapshot's values, and an audio focus listener target that keeps the latest focus
 * change.
 */
public class ShareContextHolder {
    public Activity activity;
    public final Context context;
    public Object timestamp;
    public Object source;
    public Object wifiEnabled;
    public Object gpsEnabled;
    public Object airplaneMode;
    public int focusChange;

    public ShareContextHolder(Activity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    public void handleFocusChange(int focusChange) {
        this.focusChange = focusChange;
    }
}
