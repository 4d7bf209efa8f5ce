package geofencing;

import android.app.PendingIntent;
import android.content.Context;

import apiclient.ApiSettings;
import apiclient.ClientOptions;
import apidefinition.ApiDefinition;

import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Task;

import java.util.List;

/** The geofencing API client: hands each call on to Play services' geofencing client. */
public class GeofencingApiClient implements GeofencingClient {
    public static final ApiDefinition API = new ApiDefinition("LocationServices.API");

    public final Context context;
    public final GeofencingClient service;

    public GeofencingApiClient(Context context, Object activity, ApiDefinition api, ClientOptions options, ApiSettings settings) {
        this.context = context;
        this.service = LocationServices.getGeofencingClient(context);
    }

    @Override
    public Task<Void> addGeofences(GeofencingRequest request, PendingIntent pendingIntent) {
        return service.addGeofences(request, pendingIntent);
    }

    @Override
    public Task<Void> removeGeofences(PendingIntent pendingIntent) {
        return service.removeGeofences(pendingIntent);
    }

    @Override
    public Task<Void> removeGeofences(List<String> requestIds) {
        return service.removeGeofences(requestIds);
    }
}
