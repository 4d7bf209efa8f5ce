package device;

import android.os.Build;

import java.util.Collections;
import java.util.List;

/** Device facts: models with known video-capture issues (none listed here). */
public final class DeviceInfo2 {
    public static final List<String> VIDEO_CAPTURE_ISSUE_MODELS = Collections.emptyList();

    private DeviceInfo2() {
    }

    public static boolean hasVideoCaptureIssue() {
        return VIDEO_CAPTURE_ISSUE_MODELS.contains(Build.MODEL.toLowerCase());
    }
}
