/*
 * Serves as one callback object for several unrelated asynchronous flows: map tile and
 * authentication calls, coroutine or executor work tied to a future completer, media load events,
 * track info building, and geofence and location-settings handling. A constructor fills three
 * untyped fields with the objects one flow needs, and the method that flow invokes casts them
 * back. The field types must therefore match that flow, or a ClassCastException follows. kind
 * matters only where one method serves two flows, in call and attach.
 */
package geofence;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.IntentSender;
import android.util.Log;

import androidx.fragment.app.d_2;

import api.ApiError;
import api.GeofenceClient;
import api.ResolvableException;

import app.callback.ContinuationCallback;

import calls.RegisterCall;

import checks.Checks;

import collect.ItemList;
import collect.ItemListBuilder;
import collect.RegularItemList;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.ParcelableGeofence;
import com.huawei.hms.maps.foundation.client.baa;
import com.huawei.hms.maps.foundation.client.ClientRequest;
import com.huawei.hms.maps.auth.auth.AuthClient;
import com.huawei.hms.maps.provider.client.tile.TileClient;
import com.huawei.hms.maps.provider.client.tile.dto.GetTileResponseDTO;

import concurrent.CompleterResolver;

import coroutinecontext.ScopeContext;

import coroutines.CoroutineStarter;
import coroutines.Dispatcher;
import coroutines.JobHandle;
import coroutines.JobKey;

import direct.FlagSetter;
import direct.SameThreadExecutor;

import dispatch.EventDispatcher;

import errors.ErrorCallback;
import errors.ErrorCode;

import executors.ListenerExecutor;

import forwarding.FailureForwarder;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import futures.FutureCompleter;
import futures.ItemConsumer;
import futures.ListenerRegistry;

import geofencing.GeofenceBatch;

import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

import lambdas.SuspendBlock;

import loading.LoadInfo;

import app.bridge3.GeofencePrefs;
import app.bridge3.TaskRunner;

import media.PeriodId;
import media.SourceListener;

import requests.CallBuilder;

import selection.SelectionParameters;
import selection.TrackInfo;
import selection.TrackInfoFactory;

import settings.CallbackListener;
import settings.LocationSetup;

import tasks.CompleteListener;
import tasks.FailureListener;
import tasks.ListenerExecutors;
import tasks.PendingTask;
import tasks.TaskHandle;

import tracks.TrackSet;

import work.CompleterBlock;

// Shared callback; kind selects which wrapped operation it performs.
public final class GeofenceHandler implements baa.bac, FailureListener, CompleteListener, ItemConsumer, CompleterResolver, TrackInfoFactory {
    /**
     * In call, 0 runs the tile read and any other value runs authentication. In attach, 3 starts a
     * coroutine and any other value queues an executor job. The other methods ignore it.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public GeofenceHandler(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Coroutine variant for attach: kind is fixed at 3 so attach takes the coroutine branch, and
     * block must be a SuspendBlock or the cast throws.
     */
    public GeofenceHandler(ScopeContext context, Dispatcher dispatcher, Function2 block) {
        this.kind = 3;
        this.first = context;
        this.second = dispatcher;
        this.third = (SuspendBlock) block;
    }

    @Override
    public RegularItemList create(int deviceIndex, TrackSet adapterConfiguration, int[] deviceList) {
        SelectionParameters serviceAdapter = (SelectionParameters) this.first;
        String browserServiceClassName = (String) this.second;
        String resultsReceiverClassName = (String) this.third;
        ItemListBuilder scannerBuilder = ItemList.builder();
        for (int scannerIndex = 0; scannerIndex < adapterConfiguration.length; scannerIndex++) {
            scannerBuilder.add(new TrackInfo(deviceIndex, adapterConfiguration, scannerIndex, serviceAdapter, deviceList[scannerIndex], browserServiceClassName, resultsReceiverClassName));
        }
        return scannerBuilder.build();
    }

    @Override
    public void accept(Object obj) {
        EventDispatcher dispatcher = (EventDispatcher) this.first;
        PeriodId periodId = (PeriodId) this.second;
        LoadInfo loadInfo = (LoadInfo) this.third;
        ((SourceListener) obj).onEvent(dispatcher.index, periodId, loadInfo);
    }

    @Override
    public Object call() {
        switch (this.kind) {
            case 0:
                return ((TileClient) this.first).readTileResponse((ClientRequest) this.second, (GetTileResponseDTO) this.third);
            default:
                return ((AuthClient) this.first).doAuthenticate((ClientRequest) this.second, (String) this.third);
        }
    }

    @Override
    public Object attach(FutureCompleter completer) {
        switch (this.kind) {
            case 3:
                {
                    ScopeContext context = (ScopeContext) this.first;
                    Dispatcher dispatcher = (Dispatcher) this.second;
                    SuspendBlock block = (SuspendBlock) this.third;
                    // The job found in the scope context under JobKey.KEY is wrapped in a
                    // TaskRunner. That runner is registered on the completer's future only when
                    // the completer has one.
                    JobHandle job = (JobHandle) context.get(JobKey.KEY);
                    TaskRunner taskRunner = new TaskRunner(job, 14);
                    SameThreadExecutor sameThread = SameThreadExecutor.INSTANCE;
                    ListenerRegistry registry = completer.future;
                    if (registry != null) {
                        registry.addListener(taskRunner, sameThread);
                    }
                    // The block runs inside a CompleterBlock that also holds the completer.
                    // Whatever CoroutineStarter.start returns becomes attach's result.
                    return CoroutineStarter.start(CoroutineStarter.scopeOf(context), null, dispatcher, new CompleterBlock((Function2) block, completer, null), 1);
                }
            default:
                {
                    Executor executor = (Executor) this.first;
                    String tag = (String) this.second;
                    Function0 block = (Function0) this.third;
                    // One flag object goes both to the FlagSetter on the future and to the task
                    // given to the executor, so both share a single state.
                    AtomicBoolean isCancelled = new AtomicBoolean(false);
                    FlagSetter flagSetter = new FlagSetter(isCancelled, 0);
                    SameThreadExecutor sameThread = SameThreadExecutor.INSTANCE;
                    ListenerRegistry registry = completer.future;
                    if (registry != null) {
                        registry.addListener(flagSetter, sameThread);
                    }
                    executor.execute(new d_2(isCancelled, completer, block, 19));
                    // The tag is returned as soon as the task has been handed to execute, whatever
                    // the task later does.
                    return tag;
                }
        }
    }

    @Override
    public void onComplete(TaskHandle task) {
        ArrayList geofences = (ArrayList) this.first;
        MethodChannel.Result result = (MethodChannel.Result) this.second;
        GeofencePrefs geofenceManager = (GeofencePrefs) this.third;
        if (geofences.isEmpty()) {
            result.success(Boolean.TRUE);
            return;
        }
        ArrayList addedGeofences = new ArrayList();
        int size = geofences.size();
        int index = 0;
        while (index < size) {
            Object next = geofences.get(index);
            index++;
            ParcelableGeofence geofence = (ParcelableGeofence) next;
            Checks.checkArgument(geofence instanceof ParcelableGeofence, "Geofence must be created using Geofence.Builder.");
            addedGeofences.add(geofence);
        }
        Checks.checkArgument(!addedGeofences.isEmpty(), "No geofence has been added to this request.");
        // The batch gets a copy of the collected list, so later changes to addedGeofences do not
        // reach it.
        GeofenceBatch request = new GeofenceBatch(new ArrayList(addedGeofences), 5, null);
        try {
            GeofenceClient geofencingClient = geofenceManager.store;
            Object value = geofenceManager.lazyStore.getValue();
            PendingIntent geofencePendingIntent = (PendingIntent) value;
            CallBuilder builder = CallBuilder.create();
            builder.body = new RegisterCall(request, geofencePendingIntent);
            builder.methodKey = 2424;
            PendingTask pendingTask = geofencingClient.doCall(1, builder.build());
            ContinuationCallback continuationCallback = new ContinuationCallback(geofences, result, 2);
            CallbackListener listener = new CallbackListener(continuationCallback, 3);
            ListenerExecutor executor = ListenerExecutors.DEFAULT;
            pendingTask.addSuccessListener(executor, listener);
            pendingTask.addFailureListener(executor, new FailureForwarder(result, 4));
        } catch (SecurityException e) {
            Log.e("GeofenceManager", "Missing location permission: " + e.getMessage());
            result.error("PERMISSION_DENIED", e.getMessage(), null);
        }
    }

    @Override
    public void onFailure(Exception exception) {
        LocationSetup locationRequestOptions = (LocationSetup) this.first;
        Activity currentActivity = (Activity) this.second;
        ErrorCallback callback = (ErrorCallback) this.third;
        if (!(exception instanceof ResolvableException)) {
            // An exception that is neither resolvable nor an ApiError makes this cast throw
            // ClassCastException.
            int statusCode = ((ApiError) exception).status.b;
            if (statusCode == 8502) {
                locationRequestOptions.start(locationRequestOptions.request);
                return;
            } else {
                callback.onError(ErrorCode.locationServicesDisabled);
                return;
            }
        }
        // Resolving needs an activity to start the intent from.
        if (currentActivity == null) {
            callback.onError(ErrorCode.locationServicesDisabled);
            return;
        }
        ResolvableException resolvable = (ResolvableException) exception;
        Status status = resolvable.status;
        if (status.b == 6) {
            try {
                int requestCode = locationRequestOptions.requestCode;
                PendingIntent resolution = status.d;
                // With no resolution intent, the method returns without calling the callback at
                // all.
                if (resolution == null) {
                    return;
                }
                Checks.checkNotNull(resolution);
                // The outcome returns to the activity under locationRequestOptions.requestCode.
                currentActivity.startIntentSenderForResult(resolution.getIntentSender(), requestCode, null, 0, 0, 0);
            } catch (IntentSender.SendIntentException sendFailure) {
                callback.onError(ErrorCode.locationServicesDisabled);
            }
        } else {
            callback.onError(ErrorCode.locationServicesDisabled);
        }
    }
}
