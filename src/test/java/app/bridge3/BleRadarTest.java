/*
 * Checks the radar notification channel of a started MainActivity through the shadow
 * NotificationManager. Show and update post notification id 1001, hide removes it, and a
 * capabilities call reports the mode the app falls back to. The two tests differ only in whether
 * POST_NOTIFICATIONS is granted, which decides whether anything is posted while the channel still
 * answers true.
 */
package app.bridge3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import com.evsarix.fursuittv.MainActivity;
import java.time.Duration;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BleRadarTest {
    private MainActivity activity;
    private NotificationManager manager;
    private BleDart dart;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        dart = new BleDart(activity, "com.evsarix.fursuittv/radar_notification");
    }

    @Test
    public void showUpdateAndHideTheRadarNotification() {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // The title ends with the handle and the text contains the count, so the asserts check
        // only those parts rather than the full strings.
        assertEquals(true, dart.call("showRadarNotification", "username", "fox", "discoveredCount", 3, "isScanning", true).value);
        Notification shown = shadowOf(manager).getNotification(1001);
        assertTrue(shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString().endsWith("@fox"));
        assertTrue(shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString().contains("3"));
        // The notification is ongoing and sits on the fursuit_radar_channel channel.
        assertTrue((shown.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals("fursuit_radar_channel", shown.getChannelId());
        // Right after showing, radarNotifier reports paused; after five seconds of looper time it
        // no longer does, so a delayed task clears it.
        assertTrue(activity.radarNotifier.getPaused());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(activity.radarNotifier.getPaused());

        // The reply is not checked; the count of 5 must appear in the notification under the same
        // id 1001.
        dart.call("updateRadarNotification", "username", "fox", "discoveredCount", 5, "isScanning", false);
        assertTrue(shadowOf(manager).getNotification(1001).extras.getCharSequence(Notification.EXTRA_TEXT).toString().contains("5"));
        assertEquals(true, dart.call("hideRadarNotification").value);
        assertNull(shadowOf(manager).getNotification(1001));

        @SuppressWarnings("unchecked")
        Map<String, Object> caps = (Map<String, Object>) dart.call("getRadarNotificationCapabilities").value;
        // Under the SDK this test runs on, the capabilities answer sdk_too_low as the reason and
        // notification_fallback as the mode.
        assertEquals("sdk_too_low", caps.get("reason"));
        assertEquals("notification_fallback", caps.get("mode"));
    }

    @Test
    public void withoutPermissionNothingIsPosted() {
        shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // Even with the permission denied the call answers true, yet the manager holds no
        // notifications.
        assertEquals(true, dart.call("showRadarNotification", "username", "fox", "discoveredCount", 1).value);
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
    }
}
