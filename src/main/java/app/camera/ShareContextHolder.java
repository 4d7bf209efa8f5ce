package app.camera;

import android.app.Activity;
import android.content.Context;

/** The activity (if attached) and application context a plugin works with. */
public class ShareContextHolder {
    public Activity activity;
    public final Context context;

    public ShareContextHolder(Activity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }
}
