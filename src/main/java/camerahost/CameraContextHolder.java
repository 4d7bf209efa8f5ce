package camerahost;

import android.content.Context;

/** Holds the context the camera service is looked up from. */
public class CameraContextHolder {
    public final Context context;

    public CameraContextHolder(Context context) {
        this.context = context;
    }
}
