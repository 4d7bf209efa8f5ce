// Stand-in for Google Play services location: the phone's geofencing service. It keeps the fences it is
// given per PendingIntent (one process-wide store, like the service) and, through fireTransition, sends
// a transition to the stored PendingIntent with the extras Play services puts in the broadcast.
package com.google.android.gms.location;

import android.Manifest;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Process;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class GeofencingClientImpl implements GeofencingClient {
    /** Play services' GeofenceStatusCodes.GEOFENCE_INSUFFICIENT_LOCATION_PERMISSION. */
    public static final int GEOFENCE_INSUFFICIENT_LOCATION_PERMISSION = 1004;

    private static final Map<PendingIntent, Map<String, ParcelableGeofence>> STORE = new LinkedHashMap<>();

    private final Context context;

    GeofencingClientImpl(Context context) {
        this.context = context;
    }

    @Override
    public Task<Void> addGeofences(GeofencingRequest request, PendingIntent pendingIntent) {
        if (!granted(Manifest.permission.ACCESS_FINE_LOCATION)
                || (Build.VERSION.SDK_INT >= 29 && !granted(Manifest.permission.ACCESS_BACKGROUND_LOCATION))) {
            return Tasks.forException(new ApiException(new Status(GEOFENCE_INSUFFICIENT_LOCATION_PERMISSION,
                    "GEOFENCE_INSUFFICIENT_LOCATION_PERMISSION", null)));
        }
        // Unlike Play services, which can fire an initial transition for a fence the device is
        // already inside, following the request's initial trigger, this stub never reads
        // getInitialTrigger, so adding a fence sends nothing by itself.
        long now = System.currentTimeMillis();
        synchronized (STORE) {
            for (Geofence g : request.getGeofences()) {
                ParcelableGeofence fence = (ParcelableGeofence) g;
                fence.expiresAtMs = fence.expirationDuration < 0 ? -1L : now + fence.expirationDuration;
                for (Map<String, ParcelableGeofence> fences : STORE.values()) {
                    fences.remove(fence.requestId);
                }
                STORE.computeIfAbsent(pendingIntent, k -> new LinkedHashMap<>()).put(fence.requestId, fence);
            }
        }
        // The task comes back already complete, while the Play services task completes only later,
        // once the service has answered.
        return Tasks.forResult(null);
    }

    @Override
    public Task<Void> removeGeofences(PendingIntent pendingIntent) {
        synchronized (STORE) {
            STORE.remove(pendingIntent);
        }
        return Tasks.forResult(null);
    }

    @Override
    public Task<Void> removeGeofences(List<String> requestIds) {
        synchronized (STORE) {
            for (Map<String, ParcelableGeofence> fences : STORE.values()) {
                fences.keySet().removeAll(requestIds);
            }
        }
        return Tasks.forResult(null);
    }

    private boolean granted(String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }

    /** The fences now registered (expired ones dropped), for the console and tests. */
    public static List<ParcelableGeofence> registered() {
        List<ParcelableGeofence> out = new ArrayList<>();
        synchronized (STORE) {
            dropExpired();
            for (Map<String, ParcelableGeofence> fences : STORE.values()) {
                out.addAll(fences.values());
            }
        }
        return out;
    }

    /**
     * Fires a transition (1 enter, 2 exit, 4 dwell) for the live fence with this id whose transition
     * types include it: sends its PendingIntent with the Play services extras (transition, geofence
     * list as marshalled parcels, triggering location). Returns the number of intents sent.
     */
    public static int fireTransition(Context context, String requestId, int transition, Location location) {
        // The real service sends these broadcasts on its own when the device's location crosses a
        // fence, but here a stored fence fires only when fireTransition is called.
        List<PendingIntent> targets = new ArrayList<>();
        List<ParcelableGeofence> hits = new ArrayList<>();
        synchronized (STORE) {
            dropExpired();
            for (Map.Entry<PendingIntent, Map<String, ParcelableGeofence>> e : STORE.entrySet()) {
                ParcelableGeofence fence = e.getValue().get(requestId);
                if (fence != null && (fence.transitionTypes & transition) != 0) {
                    targets.add(e.getKey());
                    hits.add(fence);
                }
            }
        }
        for (int i = 0; i < targets.size(); i++) {
            ArrayList<byte[]> list = new ArrayList<>();
            list.add(hits.get(i).marshall());
            Intent fill = new Intent();
            fill.putExtra("com.google.android.location.intent.extra.transition", transition);
            fill.putExtra("com.google.android.location.intent.extra.geofence_list", list);
            if (location != null) {
                fill.putExtra("com.google.android.location.intent.extra.triggering_location", location);
            }
            try {
                targets.get(i).send(context, 0, fill);
            } catch (PendingIntent.CanceledException ignored) {
                synchronized (STORE) {
                    STORE.remove(targets.get(i));
                }
            }
        }
        return targets.size();
    }

    private static void dropExpired() {
        long now = System.currentTimeMillis();
        for (Map<String, ParcelableGeofence> fences : STORE.values()) {
            Iterator<ParcelableGeofence> it = fences.values().iterator();
            while (it.hasNext()) {
                ParcelableGeofence f = it.next();
                if (f.expiresAtMs >= 0 && f.expiresAtMs <= now) it.remove();
            }
        }
    }
}
