/*
 * Passes geofence add and remove calls straight to the Play services geofencing client obtained
 * for the context. It also turns a built register call into a GeofencingRequest. doCall reads the
 * batch from a RegisterCall body, sets its initial trigger and fences, and adds them for the
 * call's PendingIntent. It then wraps the resulting task in a PendingTask whose listeners run on
 * the executor the caller supplies.
 */
package geofencing;

import android.app.PendingIntent;
import android.content.Context;

import apiclient.ApiSettings;
import apiclient.ClientOptions;
import apidefinition.ApiDefinition;

import calls.RegisterCall;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Task;

import executors.ListenerExecutor;

import java.util.List;

import requests.CallBuilder;

import tasks.FailureListener;
import tasks.PendingTask;
import tasks.SuccessListener;

/** The geofencing API client: hands each call on to Play services' geofencing client. */
public class GeofencingApiClient implements GeofencingClient, api.GeofenceClient {
    public static final ApiDefinition API = new ApiDefinition("LocationServices.API");

    public final Context context;
    public final GeofencingClient service;

    /**
     * Only the context is used; the other arguments are not kept.
     */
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

    /** Issues a built call; a RegisterCall body adds its fences for its PendingIntent. */
    @Override
    public PendingTask doCall(int kind, Object call) {
        CallBuilder.Call built = (CallBuilder.Call) call;
        if (!(built.body instanceof RegisterCall)) {
            // Any other body, including null, is rejected, with the call's method key in the
            // message.
            throw new IllegalArgumentException("unsupported call " + built.methodKey);
        }
        RegisterCall register = (RegisterCall) built.body;
        GeofencingRequest.Builder builder = new GeofencingRequest.Builder().setInitialTrigger(register.batch.initialTrigger);
        // Each entry is cast to Geofence, so the list must hold only Geofence objects or the cast
        // throws ClassCastException.
        for (Object geofence : register.batch.geofences) {
            builder.addGeofence((Geofence) geofence);
        }
        // This goes through this class's own addGeofences, which forwards to service.
        Task<Void> task = addGeofences(builder.build(), register.pendingIntent);
        return new PendingTask() {
            @Override
            public PendingTask addSuccessListener(ListenerExecutor executor, SuccessListener listener) {
                // The task listener only forwards, so the caller's listener runs on the given
                // executor. Every call registers one more task listener and returns the same
                // PendingTask for chaining.
                task.addOnSuccessListener(result -> executor.execute(() -> listener.onSuccess(result)));
                return this;
            }

            @Override
            public PendingTask addFailureListener(ListenerExecutor executor, FailureListener listener) {
                task.addOnFailureListener(e -> executor.execute(() -> listener.onFailure(e)));
                return this;
            }
        };
    }
}
