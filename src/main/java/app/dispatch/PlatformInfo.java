package app.dispatch;

import android.os.Build;

/** One line describing the device, for logs. */
public final class PlatformInfo {
    public static final String deviceSummary =
            Build.DEVICE + ", " + Build.MODEL + ", " + Build.MANUFACTURER + ", " + Build.VERSION.SDK_INT;

    private PlatformInfo() {
    }
}
