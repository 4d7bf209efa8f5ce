package app.bridge3;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.q0_2;

import apiclient.ApiSettings;
import apiclient.ClientOptionDefaults;
import apiclient.ClientOptions;
import apidefinition.ApiDefinition;

import geofencing.GeofencingApiClient;

import lazy.LazyImpl;

public final class GeofencePrefs {
    public final Context context;
    public final GeofencingApiClient store;
    public final SharedPreferences prefs;
    public final LazyImpl provider;

    public GeofencePrefs(Context context) {
        this.context = context;
        ApiSettings settings = ApiSettings.DEFAULT;
        ApiDefinition api = GeofencingApiClient.API;
        ClientOptions options = ClientOptionDefaults.NONE;
        // Passes null as the second argument and default options and settings.
        this.store = new GeofencingApiClient(context, null, api, options, settings);
        // Mode 0 is Context.MODE_PRIVATE.
        this.prefs = context.getSharedPreferences("geofence_prefs", 0);
        // Created after store and prefs are assigned, since this is handed to q0_2.
        this.provider = new LazyImpl(new q0_2(this, 6));
    }
}
