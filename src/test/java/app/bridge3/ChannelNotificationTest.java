/*
 * Checks the radar notification channel, which is called by a full channel name rather than the
 * prefixed short name. Show, update and hide are traced through notification id 1001 in the shadow
 * NotificationManager. The capabilities map must name a mode that agrees with its
 * supportsLiveUpdates flag.
 */
package app.bridge3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChannelNotificationTest extends ChannelTestBase {
    /**
     * The name contains a slash, so call uses it as given instead of adding the com.fursuittv/
     * prefix.
     */
    private static final String RADAR = "com.evsarix.fursuittv/radar_notification";

    @Test
    public void radarNotificationShowsOnlyWithPermissionAndHides() {
        NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // Without POST_NOTIFICATIONS nothing is posted, and the reply is still true.
        assertEquals(true, call(RADAR, "showRadarNotification", "username", "fox", "discoveredCount", 2).value);
        assertNull(shadowOf(nm).getNotification(1001));

        shadowOf(activity.getApplication()).grantPermissions("android.permission.POST_NOTIFICATIONS");
        assertEquals(true, call(RADAR, "showRadarNotification", "username", "fox", "discoveredCount", 2).value);
        assertNotNull(shadowOf(nm).getNotification(1001));
        assertEquals(true, call(RADAR, "updateRadarNotification", "discoveredCount", 3, "isScanning", true).value);
        assertEquals(true, call(RADAR, "hideRadarNotification").value);
        assertNull(shadowOf(nm).getNotification(1001));

        Map<String, Object> caps = call(RADAR, "getRadarNotificationCapabilities").map();
        assertTrue(caps.get("supportsLiveUpdates") instanceof Boolean);
        // supportsLiveUpdates may be either value, so the expected mode is chosen from it:
        // live_updates when true, notification_fallback otherwise.
        assertEquals(caps.get("supportsLiveUpdates").equals(true) ? "live_updates" : "notification_fallback", caps.get("mode"));
    }
}
