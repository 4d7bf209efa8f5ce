package com.evsarix.fursuittv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Looper;

import app.bridge3.GeofencePrefs;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingClientImpl;
import com.google.android.gms.location.GeofencingRequest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A dwell transition from the Play services stand-in turns gathering mode on and notifies. */
@RunWith(RobolectricTestRunner.class)
public class AppGeofenceReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences flutter = app.getSharedPreferences("FlutterSharedPreferences", 0);

    private GeofencePrefs register(String id) throws Exception {
        shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_BACKGROUND_LOCATION", "android.permission.POST_NOTIFICATIONS");
        GeofencePrefs prefs = new GeofencePrefs(app);
        long end = System.currentTimeMillis() + 3_600_000L;
        prefs.prefs.edit().putString("geofence_meta_" + id,
                new JSONObject().put("gatheringId", 7).put("title", "Howl").put("endTimeUtcMs", end).toString()).commit();
        Geofence fence = new Geofence.Builder().setRequestId(id).setCircularRegion(31.2, 121.5, 500f)
                .setExpirationDuration(3_600_000L).setTransitionTypes(1 | 2 | 4).setLoiteringDelay(1000).build();
        prefs.store.addGeofences(new GeofencingRequest.Builder().addGeofence(fence).build(), prefs.lazyStore.getValue());
        return prefs;
    }

    @Test
    public void dwellTurnsGatheringModeOnAndPostsTheNotification() throws Exception {
        register("g1");
        Location here = new Location("test");
        here.setLatitude(31.2);
        here.setLongitude(121.5);
        assertEquals(1, GeofencingClientImpl.fireTransition(app, "g1", 1, here));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(7, flutter.getInt("flutter.gathering_mode_inside_id_v1", -1));

        GeofencingClientImpl.fireTransition(app, "g1", 4, here);
        shadowOf(Looper.getMainLooper()).idle();
        JSONObject state = new JSONObject(flutter.getString("flutter.gathering_mode_state_v1", null));
        assertEquals(true, state.getBoolean("active"));
        assertEquals(7, state.getInt("gathering_id"));
        assertEquals("Howl", state.getString("gathering_title"));
        assertEquals(-1, flutter.getInt("flutter.gathering_mode_inside_id_v1", -1));
        assertEquals(31.2, new JSONObject(flutter.getString("flutter.gathering_mode_last_location_v1", null)).getDouble("latitude"), 1e-9);
        Notification n = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(null, 2001);
        assertEquals("欢迎来到\"Howl\"", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("gathering_mode_channel", n.getChannelId());
    }

    @Test
    public void errorBroadcastsAndAutoOffAreIgnored() throws Exception {
        register("g2");
        Intent error = new Intent(app, GeofenceBroadcastReceiver.class).putExtra("gms_error_code", 1000);
        new GeofenceBroadcastReceiver().onReceive(app, error);
        flutter.edit().putBoolean("flutter.gathering_mode_auto_enabled_v1", false).commit();
        GeofencingClientImpl.fireTransition(app, "g2", 4, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(flutter.getString("flutter.gathering_mode_state_v1", null));
        assertNull(shadowOf(app.getSystemService(NotificationManager.class)).getNotification(null, 2001));
    }
}
