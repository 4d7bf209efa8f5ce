// Stand-in for Google Play services location (LocationServices): hands out the stand-in geofencing client.
package com.google.android.gms.location;

import android.content.Context;

public final class LocationServices {
    private LocationServices() {
    }

    public static GeofencingClient getGeofencingClient(Context context) {
        return new GeofencingClientImpl(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }
}
