// Stand-in for Google Play services location (GeofencingClient): add and remove fences.
package com.google.android.gms.location;

import android.app.PendingIntent;

import com.google.android.gms.tasks.Task;

import java.util.List;

public interface GeofencingClient {
    Task<Void> addGeofences(GeofencingRequest request, PendingIntent pendingIntent);

    Task<Void> removeGeofences(PendingIntent pendingIntent);

    Task<Void> removeGeofences(List<String> requestIds);
}
