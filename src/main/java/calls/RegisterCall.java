package calls;

import android.app.PendingIntent;

import geofencing.GeofenceBatch;

/** Body of a geofence register call: the batch and the intent fired on transitions. */
public final class RegisterCall {
    public final GeofenceBatch batch;
    public final PendingIntent pendingIntent;

    public RegisterCall(GeofenceBatch batch, PendingIntent pendingIntent) {
        this.batch = batch;
        this.pendingIntent = pendingIntent;
    }
}
