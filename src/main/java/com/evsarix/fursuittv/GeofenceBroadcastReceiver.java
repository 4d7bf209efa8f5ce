/*
 * Turns geofence transitions delivered by Play services into gathering-mode state kept in
 * FlutterSharedPreferences. onReceive unpacks the intent with extractGeofenceTransitionResult,
 * drops errors, and does nothing when automatic mode is switched off or a stored gathering-mode
 * state still has a future end time. For each triggered geofence it reads JSON metadata from
 * geofence_prefs by request id; an enter records which gathering the device is inside, an exit
 * clears that record, and a dwell writes an active gathering-mode state and posts a welcome
 * notification. clearInsideState and saveLastLocation are the shared writers those branches use.
 */
package com.evsarix.fursuittv;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.os.Parcel;
import android.util.Log;

import app.dispatch.GeofenceEvent;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.location.ParcelableGeofence;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import notifications.NotificationBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public final class GeofenceBroadcastReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        // The whole body sits in one try so that checked exceptions, such as a JSONException from
        // malformed metadata, reach sneakyThrow and leave unchanged; such an exception also ends
        // the loop, so later geofences in the same event are not handled.
        try {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(intent, "intent");
            GeofenceEvent event = extractGeofenceTransitionResult(intent);
            // A null event means the intent carried neither a geofence list nor an error code, and
            // it is ignored without logging.
            if (event != null) {
                int errorCode = event.errorCode;
                // -1 is the default when no gms_error_code extra is present, so any other value is
                // treated as a reported error.
                if (errorCode != -1) {
                    Log.e("GeofenceReceiver", "Geofence error: " + errorCode);
                    return;
                }
                int transition = event.transition;
                Location location = (Location) event.location;
                List<ParcelableGeofence> geofences = (List) event.geofences;
                if (geofences != null) {
                    SharedPreferences geofencePrefs = context.getSharedPreferences("geofence_prefs", 0);
                    SharedPreferences flutterPrefs = context.getSharedPreferences("FlutterSharedPreferences", 0);
                    // Automatic mode defaults to enabled: only an explicit false stored under this
                    // key stops handling.
                    if (!flutterPrefs.getBoolean("flutter.gathering_mode_auto_enabled_v1", true)) {
                        Log.d("GeofenceReceiver", "Geofence ignored (auto disabled)");
                        return;
                    }
                    String stateString = flutterPrefs.getString("flutter.gathering_mode_state_v1", (String) null);
                    boolean modeActive = false;
                    // An active stored state blocks handling only while its end_time_utc is
                    // non-blank and still in the future. Once that time has passed the state is
                    // removed and this event goes on; an active state with a blank end time does
                    // not block, and a state that fails to parse, or an end time Instant.parse
                    // rejects, counts as inactive.
                    if (stateString != null) {
                        try {
                            JSONObject stateJson = new JSONObject(stateString);
                            if (stateJson.optBoolean("active", false)) {
                                String stateEndTime = stateJson.optString("end_time_utc", "");
                                Intrinsics.checkNotNull(stateEndTime);
                                if (!StringsKt.isBlank(stateEndTime)) {
                                    if (System.currentTimeMillis() >= Instant.parse(stateEndTime).toEpochMilli()) {
                                        flutterPrefs.edit().remove("flutter.gathering_mode_state_v1").apply();
                                    } else {
                                        modeActive = true;
                                    }
                                }
                            }
                        } catch (Exception ignored) {
                        }
                    }
                    if (modeActive) {
                        Log.d("GeofenceReceiver", "Geofence ignored (mode active)");
                        return;
                    }
                    // Each geofence is handled on its own; one with nothing stored under
                    // geofence_meta_ plus its request id is skipped.
                    for (ParcelableGeofence geofence : geofences) {
                        String metaString = geofencePrefs.getString("geofence_meta_" + geofence.requestId, (String) null);
                        if (metaString == null) {
                            continue;
                        } else {
                            JSONObject metaJson = new JSONObject(metaString);
                            // Missing fields fall back to the opt defaults of 0, and an
                            // endTimeUtcMs of 0 or less means the gathering has no end time.
                            int gatheringId = metaJson.optInt("gatheringId");
                            String title = metaJson.optString("title");
                            long endTimeUtcMs = metaJson.optLong("endTimeUtcMs");
                            long currentTimeMillis = System.currentTimeMillis();
                            // After the gathering's end only its inside record is cleared; for
                            // example with endTimeUtcMs 1000 and the clock at 1500 the event is
                            // handled as neither enter, exit nor dwell.
                            if (endTimeUtcMs <= 0 || currentTimeMillis < endTimeUtcMs) {
                                Double longitude = null;
                                // Latitude and longitude are only used in log lines and stay null
                                // when the event has no triggering location.
                                Double latitude = location != null ? Double.valueOf(location.getLatitude()) : null;
                                if (location != null) {
                                    longitude = Double.valueOf(location.getLongitude());
                                }
                                String disabledString = flutterPrefs.getString("flutter.gathering_mode_disabled_v1", (String) null);
                                boolean disabled = false;
                                // The disabled map is keyed by the gathering id as a string and
                                // holds an epoch-millisecond time until which that gathering's
                                // events are ignored; an expired entry is removed and the map
                                // written back, and unreadable JSON leaves the gathering enabled.
                                if (disabledString != null) {
                                    try {
                                        JSONObject disabledJson = new JSONObject(disabledString);
                                        long disabledUntil = disabledJson.optLong(String.valueOf(gatheringId), 0);
                                        if (disabledUntil > 0) {
                                            if (currentTimeMillis >= disabledUntil) {
                                                disabledJson.remove(String.valueOf(gatheringId));
                                                flutterPrefs.edit().putString("flutter.gathering_mode_disabled_v1", disabledJson.toString()).apply();
                                            } else {
                                                disabled = true;
                                            }
                                        }
                                    } catch (Exception ignored) {
                                    }
                                }
                                if (disabled) {
                                    Log.d("GeofenceReceiver", "Geofence ignored (disabled): " + geofence.requestId + " id=" + gatheringId + " lat=" + latitude + " lng=" + longitude);
                                } else if (transition == 1) {
                                    String insideSince = Instant.ofEpochMilli(currentTimeMillis).toString();
                                    Intrinsics.checkNotNullExpressionValue(insideSince, "toString(...)");
                                    flutterPrefs.edit().putInt("flutter.gathering_mode_inside_id_v1", gatheringId).putString("flutter.gathering_mode_inside_since_v1", insideSince).apply();
                                    saveLastLocation(flutterPrefs, location);
                                    Log.d("GeofenceReceiver", "Enter geofence: " + geofence.requestId + " id=" + gatheringId + " lat=" + latitude + " lng=" + longitude);
                                } else if (transition != 2) {
                                    // The dwell test lets only 0 count as open-ended, so a
                                    // negative endTimeUtcMs passes the outer end-time test yet
                                    // writes no state here.
                                    if (transition == 4 && (endTimeUtcMs == 0 || currentTimeMillis < endTimeUtcMs)) {
                                        Intrinsics.checkNotNull(title);
                                        String endTimeUtc;
                                        if (endTimeUtcMs > 0) {
                                            endTimeUtc = Instant.ofEpochMilli(endTimeUtcMs).toString();
                                        } else {
                                            // An open-ended gathering stores a blank end_time_utc,
                                            // which the state check at the start of onReceive does
                                            // not treat as blocking.
                                            endTimeUtc = "";
                                        }
                                        Intrinsics.checkNotNull(endTimeUtc);
                                        // The state uses the same active and end_time_utc keys
                                        // that the check at the start of onReceive reads.
                                        JSONObject state = new JSONObject().put("active", true).put("gathering_id", gatheringId).put("gathering_title", title).put("end_time_utc", endTimeUtc);
                                        flutterPrefs.edit().putString("flutter.gathering_mode_state_v1", state.toString()).apply();
                                        clearInsideState(flutterPrefs, gatheringId);
                                        saveLastLocation(flutterPrefs, location);
                                        // Before API 33 posting needs no runtime permission; from
                                        // 33 on the notification is posted only when
                                        // checkSelfPermission returns 0 for POST_NOTIFICATIONS,
                                        // while the state above is written either way.
                                        if (Build.VERSION.SDK_INT < 33 || ContextCompat.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS") == 0) {
                                            // The channel sound is the raw resource named apn,
                                            // addressed through an android.resource URI built from
                                            // the package name.
                                            String soundUri = "android.resource://" + context.getPackageName() + "/raw/apn";
                                            NotificationChannel notificationChannel = new NotificationChannel("gathering_mode_channel", "兽聚模式", 4);
                                            notificationChannel.setDescription("兽聚模式相关通知");
                                            notificationChannel.setSound(Uri.parse(soundUri), new AudioAttributes.Builder().setUsage(5).setContentType(4).build());
                                            Object systemService = context.getSystemService(NotificationManager.class);
                                            ((NotificationManager) systemService).createNotificationChannel(notificationChannel);
                                            NotificationBuilder notificationBuilder = new NotificationBuilder(context, "gathering_mode_channel");
                                            notificationBuilder.notification.icon = R.mipmap.ic_launcher;
                                            notificationBuilder.contentTitle = NotificationBuilder.limitCharSequenceLength("欢迎来到\"" + title + "\"");
                                            notificationBuilder.contentText = NotificationBuilder.limitCharSequenceLength("兽聚模式已启用，玩得开心。");
                                            notificationBuilder.priority = 1;
                                            // A null tag with the fixed id 2001 means a later
                                            // dwell replaces the previous welcome notification
                                            // rather than adding a second one.
                                            NotificationManagerCompat.from(context).notify((String) null, 2001, notificationBuilder.build());
                                        } else {
                                            Log.d("GeofenceReceiver", "通知权限未授权，跳过兽聚模式通知渠道");
                                        }
                                        Log.d("GeofenceReceiver", "Dwell geofence: " + geofence.requestId + " id=" + gatheringId + " lat=" + latitude + " lng=" + longitude);
                                    }
                                } else {
                                    // Transition 2, logged as an exit, clears the inside record
                                    // only if it still names this gathering, then saves the
                                    // triggering location.
                                    clearInsideState(flutterPrefs, gatheringId);
                                    saveLastLocation(flutterPrefs, location);
                                    Log.d("GeofenceReceiver", "Exit geofence: " + geofence.requestId + " id=" + gatheringId + " lat=" + latitude + " lng=" + longitude);
                                }
                            } else {
                                clearInsideState(flutterPrefs, gatheringId);
                            }
                        }
                    }
                }
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public static void clearInsideState(SharedPreferences sharedPreferences, int gatheringId) {
        // Both inside keys are removed only when the stored id equals gatheringId; with 7 stored,
        // an exit for gathering 3 leaves it in place, and with nothing stored the -1 default
        // matches no non-negative id.
        if (sharedPreferences.getInt("flutter.gathering_mode_inside_id_v1", -1) == gatheringId) {
            sharedPreferences.edit().remove("flutter.gathering_mode_inside_id_v1").remove("flutter.gathering_mode_inside_since_v1").apply();
        }
    }

    // Reads the geofencing result that Play services attached to the intent
    private static GeofenceEvent extractGeofenceTransitionResult(Intent intent) {
        // Both extras default to -1, which onReceive reads as no error and as no known transition.
        int errorCode = intent.getIntExtra("gms_error_code", -1);
        int transition = intent.getIntExtra("com.google.android.location.intent.extra.transition", -1);
        // Any transition other than 1, 2 or 4 is reduced to -1.
        if (transition != -1) {
            if (!(transition == 1 || transition == 2 || transition == 4)) {
                transition = -1;
            }
        }
        ArrayList serializedGeofences = (ArrayList) intent.getSerializableExtra("com.google.android.location.intent.extra.geofence_list");
        ArrayList geofences = null;
        if (serializedGeofences != null) {
            ArrayList parsedGeofences = new ArrayList(serializedGeofences.size());
            Iterator it = serializedGeofences.iterator();
            while (it.hasNext()) {
                // Each entry is a byte array for one geofence; it is unmarshalled into a fresh
                // Parcel, rewound to position 0 so createFromParcel reads from the start, and the
                // Parcel is recycled afterwards.
                byte[] bytes = (byte[]) it.next();
                Parcel parcel = Parcel.obtain();
                parcel.unmarshall(bytes, 0, bytes.length);
                parcel.setDataPosition(0);
                Object geofence = ParcelableGeofence.CREATOR.createFromParcel(parcel);
                parcel.recycle();
                parsedGeofences.add(geofence);
            }
            geofences = parsedGeofences;
        }
        Location location = (Location) intent.getParcelableExtra("com.google.android.location.intent.extra.triggering_location");
        // Null is returned only when there is neither a list nor an error code; an error on its
        // own still yields an event so onReceive can log it.
        if (geofences == null && errorCode == -1) {
            return null;
        }
        GeofenceEvent event = new GeofenceEvent(0);
        event.errorCode = errorCode;
        event.transition = transition;
        event.geofences = geofences;
        event.location = location;
        return event;
    }

    public static void saveLastLocation(SharedPreferences sharedPreferences, Location location) throws JSONException {
        // A null location writes nothing, and time_utc records the moment of saving, not the
        // location's own fix time.
        if (location != null) {
            sharedPreferences.edit().putString("flutter.gathering_mode_last_location_v1", new JSONObject().put("latitude", location.getLatitude()).put("longitude", location.getLongitude()).put("time_utc", Instant.now().toString()).toString()).apply();
        }
    }

    // Rethrows checked exceptions such as JSONException without wrapping them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
