/*
 * Holds what geofencing code needs from one Context: an API client built with the default settings
 * and no client options, the private "geofence_prefs" preferences, and a PendingIntent produced
 * lazily.
 */
package app.bridge3;

import android.app.PendingIntent;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.q0_2;

import apiclient.ApiSettings;
import apiclient.ClientOptionDefaults;
import apiclient.ClientOptions;
import apidefinition.ApiDefinition;

import geofencing.GeofencingApiClient;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

public final class GeofencePrefs {
    public final Context context;
    public final GeofencingApiClient store;
    public final SharedPreferences prefs;
    public final Lazy<PendingIntent> lazyStore;

    public GeofencePrefs(Context context) {
        this.context = context;
        ApiSettings settings = ApiSettings.DEFAULT;
        ApiDefinition api = GeofencingApiClient.API;
        ClientOptions options = ClientOptionDefaults.NONE;
        this.store = new GeofencingApiClient(context, null, api, options, settings);
        // Mode 0 is MODE_PRIVATE.
        this.prefs = context.getSharedPreferences("geofence_prefs", 0);
        // The PendingIntent is not created here; the function, built with this instance, runs on
        // the first access to the lazy value, and Kotlin's default lazy runs it at most once.
        this.lazyStore = LazyKt.lazy((Function0<PendingIntent>) (Function0) new q0_2(this, 6));
    }
}
