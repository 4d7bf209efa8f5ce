package app.imaging;

import android.content.Context;

/** Settings kept for the application context. */
public class SharedSettings {
    public final Context context;

    public SharedSettings(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
