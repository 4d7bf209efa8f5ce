/*
 * Checks that the geofencing channel registers only fences whose end time lies in the future and
 * stores metadata for each one in the geofence_prefs preferences. clearGeofences removes both the
 * fences and the metadata. fence builds each argument map, and registeredIds reads back the
 * request ids that GeofencingClientImpl reports as registered.
 */
package app.bridge3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;

import com.google.android.gms.location.GeofencingClientImpl;
import com.google.android.gms.location.ParcelableGeofence;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChannelGeofenceTest extends ChannelTestBase {
    /**
     * Only the id and end time vary between fences; the fixed gatheringId 9 lets the stored
     * metadata be matched later.
     */
    private static Map<String, Object> fence(String id, long endMs) {
        Map<String, Object> m = new HashMap<>();
        m.put("id", id);
        m.put("latitude", 31.2);
        m.put("longitude", 121.5);
        m.put("endTimeUtcMs", endMs);
        m.put("gatheringId", 9);
        m.put("title", "Howl");
        return m;
    }

    private static List<String> registeredIds() {
        List<String> ids = new ArrayList<>();
        for (ParcelableGeofence g : GeofencingClientImpl.registered()) {
            ids.add(g.requestId);
        }
        return ids;
    }

    @Test
    public void registerKeepsLiveFencesAndClearRemovesThem() {
        // One fence ends an hour (3,600,000 ms) after now and one ended a second ago, so exactly
        // one is expected to survive the end-time filter.
        long now = System.currentTimeMillis();
        List<Map<String, Object>> list = Arrays.asList(fence("live-1", now + 3_600_000L), fence("old-1", now - 1000L));
        // Without location permission Play services refuses the fences.
        assertEquals("GEOFENCE_ADD_FAILED", call("geofencing", "registerGeofences", "geofences", list).code);
        // With no geofences argument at all, the call is refused before any registration is tried.
        assertEquals("INVALID_ARGUMENT", call("geofencing", "registerGeofences").code);

        shadowOf(activity.getApplication()).grantPermissions("android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_BACKGROUND_LOCATION");
        // The reply is the count of fences registered: 1, because old-1 is dropped and gets
        // neither a fence nor a metadata key.
        assertEquals(1, call("geofencing", "registerGeofences", "geofences", list).value);
        SharedPreferences prefs = activity.getSharedPreferences("geofence_prefs", 0);
        assertTrue(prefs.getString("geofence_meta_live-1", "").contains("\"gatheringId\":9"));
        assertFalse(prefs.contains("geofence_meta_old-1"));
        assertTrue(registeredIds().contains("live-1"));
        assertFalse(registeredIds().contains("old-1"));

        assertEquals(true, call("geofencing", "clearGeofences").value);
        assertFalse(registeredIds().contains("live-1"));
        assertTrue(prefs.getAll().isEmpty());
    }
}
