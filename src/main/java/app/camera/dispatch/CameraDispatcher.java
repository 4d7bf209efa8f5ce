/*
 * Routes callbacks from several unrelated subsystems (camera feature resolution, camera presence
 * updates, DASH manifest loading, WebView boundary access, cipher creation and a UI state flow)
 * through one class whose behavior is chosen by an int type tag and an untyped delegate. Each
 * constructor fixes the tag and stores or builds the delegate, and each interface method casts the
 * delegate to the type it expects, so an instance works only for the methods that match how it was
 * built. Methods that serve several roles, such as onResult, get, onError and updateCameraList,
 * switch on the tag. Shared state lives in the delegate (a latch, a state flow, a presence
 * provider, a media source), and getInstance keeps one process-wide instance built from the
 * application context.
 */
package app.camera.dispatch;

import android.content.Context;
import android.media.Image;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.work.impl.WorkDatabase;

import cache.LruMap;

import callbacks.CallbackHolder;

import camera.CameraProvider;

import camerautil.CameraIdEntry;
import camerautil.FeatureValidator;
import camerautil.MediaTypes;
import camerautil.Scheduler;


import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import app.multi.ConfigHolder;

import consumers.Consumer;

import core.CameraEntry;
import core.ImageEntry;
import core.ImageHolder;
import core.ItemHolder;
import app.imaging.MediaEntry;
import core.ModelMarker;
import core.ResourceHolder;
import core.VideoEntry;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import dash.DashMediaSource;
import dash.IsoTimeParser;

import dashmanifest.DashManifest;

import datasource.HttpError;
import datasource.IntegrityTask;

import boundary.BoundaryCast;

import engine.CipherFactory;
import engine.TaskRunnable;

import errors.UnsupportedOpException;

import features.FeatureCheck;

import featuretype.FeatureType;
import featuretype.VideoStabilizationCheck;

import flow.DataFlow;


import impl.CameraBinder;
import impl.CameraConfig;
import impl.CameraConfigProvider;
import impl.CameraFactory;
import impl.CameraPresenceProvider;
import impl.CameraRepository;
import impl.CameraUtils;
import impl.ConfigKey;
import impl.ListenerEntry;
import impl.SessionConfig;
import impl.SessionConfigProvider;
import impl.SessionType;

import inject.Delegate;

import internal.UnsetState;


import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

import loader.LoadCallbacks;
import loader.LoadErrorAction;
import loader.LoadPayload;
import loader.ParserError;
import loader.PrescanCallback;
import loader.WakeAdvertiseCallback;

import media.AudioEvent;
import media.MediaCodecRenderer;
import media.RunnableTask;

import menu.Request;
import menu.RequestListener;
import menu.SubRequest;

import options.CameraException;
import options.Options;

import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;
import org.json.JSONException;

import pairs.KeyValue;

import parsing.LoadFailure;

import presenter.Holder;
import presenter.Listener;

import resolution.FeatureGroupMatch;
import resolution.FeatureGroupResult;
import resolution.Resolved;
import resolution.Unresolved;

import sharing.SharedSession;
import sharing.StreamSharingTarget;

import sink.ErrorHandler;

import source.LoadEventInfo;

import state.Available;
import state.Failed;
import state.Flow;
import state.Idle;
import state.Pending;
import state.UiState;

import symbols.State;

import tasks.Listener2;
import tasks.Listener3;
import tasks.ResultListener;

import timing.GattConnection;

import transform.TransformFlow;

import transport.TransportFactory;

import uriutil.UriUtils;

import usecase.ResolvedFeatures;
import usecase.UseCaseType;

import util.CameraSource;
import util.DebugLog;
import util.Logger;
import util.TimeUtils;

import webkit.Bridge;

import widgets.ViewWrapper;

/**
 * Each instance plays one role, picked by its constructor. Calling a method meant for another role
 * casts the delegate to a type it does not have and throws ClassCastException, so callers must
 * pair methods with the matching constructor.
 */
public final class CameraDispatcher implements CameraProvider, SessionConfigProvider, ResultListener, Listener2, Listener3, ImageHolder, ErrorHandler, Bridge, LoadCallbacks, Delegate, Flow, RequestListener, Listener, CallbackHolder {
    /**
     * Process-wide instance, created lazily by getInstance through the Context constructor and
     * reused on every later call.
     */
    public static CameraDispatcher instance;
    /**
     * Fixed at construction; the switches in onResult, get, onError and updateCameraList branch on
     * it, and the int-only constructor also uses it to choose which delegate object to build.
     */
    public final int type;
    /**
     * Untyped backing object whose real class depends on the constructor used; it is public and is
     * also assigned later by setDelegateOnce.
     */
    public Object delegate;

    /**
     * Leaves the delegate null so that setDelegateOnce can supply it afterwards; the boolean
     * argument is ignored.
     */
    public CameraDispatcher(int type, boolean unused) {
        this.type = type;
    }

    // Returns the use case a feature needs when none of the given entries provides it, else null.
    public static FeatureGroupMatch resolveFeatureError(FeatureCheck featureCheck, List<MediaEntry> list) {
        // Four independent scans, each stopping at its first matching entry, are all computed
        // before the switch even though each feature type reads only one or two of the flags. With
        // an empty list every flag is false, so every handled type reports a missing use case
        // except stabilization modes other than PREVIEW and ON.
        boolean hasVideoEntry = false;
        for (MediaEntry entry : list) {
            if (entry instanceof VideoEntry) {
                hasVideoEntry = true;
                break;
            }
        }
        // A dynamic-range check is satisfied by a ModelMarker or by any entry MediaTypes accepts.
        boolean hasMarkerOrSupported = false;
        for (MediaEntry entry : list) {
            if (entry instanceof ModelMarker || MediaTypes.isSupportedEntry(entry)) {
                hasMarkerOrSupported = true;
                break;
            }
        }
        // Widest test: image entries also count, which is what FPS ranges and PREVIEW
        // stabilization accept.
        boolean hasMarkerImageOrSupported = false;
        for (MediaEntry entry : list) {
            if (entry instanceof ModelMarker || entry instanceof ImageEntry || MediaTypes.isSupportedEntry(entry)) {
                hasMarkerImageOrSupported = true;
                break;
            }
        }
        boolean hasSupportedEntry = false;
        for (MediaEntry entry : list) {
            if (MediaTypes.isSupportedEntry(entry)) {
                hasSupportedEntry = true;
                break;
            }
        }
        String useCaseType;
        // Example: an FPS_RANGE check over a list that holds only an ImageEntry finds
        // hasMarkerImageOrSupported true and returns null, while a DYNAMIC_RANGE check over the
        // same list (assuming MediaTypes rejects that entry) returns a match naming PREVIEW or
        // VIDEO_CAPTURE. An IMAGE_FORMAT check is reported whenever no VideoEntry is present.
        switch (featureCheck.getFeatureType()) {
            case IMAGE_FORMAT:
                useCaseType = hasVideoEntry ? null : UseCaseType.IMAGE_CAPTURE.toString();
                break;
            case DYNAMIC_RANGE:
                useCaseType = hasMarkerOrSupported ? null : UseCaseType.PREVIEW + " or " + UseCaseType.VIDEO_CAPTURE;
                break;
            case FPS_RANGE:
                useCaseType = hasMarkerImageOrSupported ? null : UseCaseType.PREVIEW + " or " + UseCaseType.VIDEO_CAPTURE + " or " + UseCaseType.IMAGE_ANALYSIS;
                break;
            case VIDEO_STABILIZATION:
                // Assumes a check of type VIDEO_STABILIZATION is a VideoStabilizationCheck;
                // PREVIEW mode accepts the same entries as FPS ranges, ON mode needs a supported
                // entry, and any other mode never produces a match.
                switch (((VideoStabilizationCheck) featureCheck).mode) {
                    case PREVIEW:
                        useCaseType = hasMarkerImageOrSupported ? null : UseCaseType.PREVIEW + " or " + UseCaseType.VIDEO_CAPTURE + " or " + UseCaseType.IMAGE_ANALYSIS;
                        break;
                    case ON:
                        useCaseType = hasSupportedEntry ? null : UseCaseType.VIDEO_CAPTURE.toString();
                        break;
                    default:
                        useCaseType = null;
                        break;
                }
                break;
            case RECORDING_QUALITY:
                useCaseType = hasSupportedEntry ? null : UseCaseType.VIDEO_CAPTURE.toString();
                break;
            default:
                // Any feature type not listed above is rejected with an exception instead of being
                // treated as satisfied.
                throw new UnsupportedOpException(11);
        }
        if (useCaseType != null) {
            return new FeatureGroupMatch(useCaseType, featureCheck);
        }
        return null;
    }

    /**
     * Binds the delegate once: if one is already present the call throws IllegalStateException and
     * the existing delegate is kept. Intended for instances made with the int and boolean
     * constructor, whose delegate starts out null.
     */
    public static void setDelegateOnce(CameraDispatcher cameraDispatcher, Delegate delegate) {
        if (((Delegate) cameraDispatcher.delegate) != null) {
            throw new IllegalStateException();
        }
        cameraDispatcher.delegate = delegate;
    }

    /**
     * Uses the application context so the shared instance does not keep a shorter-lived context
     * such as an Activity reachable. Both the synchronized method and the inner class lock guard
     * the check and the assignment, so concurrent first calls create a single instance.
     */
    public static synchronized CameraDispatcher getInstance(Context context) {
        Context applicationContext = context.getApplicationContext();
        CameraDispatcher cameraDispatcher;
        synchronized (CameraDispatcher.class) {
            cameraDispatcher = instance;
            if (cameraDispatcher == null) {
                cameraDispatcher = new CameraDispatcher(applicationContext);
                instance = cameraDispatcher;
            }
        }
        return cameraDispatcher;
    }

    @Override
    public final void onTaskCompleted(Request request, boolean allClosed) {
        // A finished SubRequest has its session controller deactivated before the holder's
        // listener hears about it; plain Request objects skip that step.
        if (request instanceof SubRequest) {
            ((SubRequest) request).session.getController().setActive(false);
        }
        // The delegate must be a Holder; when its listener is null the completion is absorbed
        // without further notification.
        RequestListener requestListener = ((Holder) this.delegate).listener;
        if (requestListener != null) {
            requestListener.onTaskCompleted(request, allClosed);
        }
    }

    @Override
    public final int getRowStride() {
        // The delegate must be an Image.Plane; this, getBuffer and getPixelStride read straight
        // through to it.
        return ((Image.Plane) this.delegate).getRowStride();
    }

    @Override
    public final CameraConfigProvider getConfig() {
        // Valid only for instances built from a CameraConfig, where the constructor has already
        // forced the stream-sharing options.
        return (CameraConfig) this.delegate;
    }

    @Override
    public final WebViewProviderBoundaryInterface createWebView(WebView webView) {
        // The factory returns a raw object, and BoundaryCast wraps it as the boundary interface so
        // callers can use typed methods; getStatics and getWebkitToCompatConverter follow the same
        // pattern.
        return (WebViewProviderBoundaryInterface) BoundaryCast.cast(WebViewProviderBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface) this.delegate).createWebView(webView));
    }

    @Override
    public final void onResult(Object obj) {
        // For type 4 the delegate is the one-count latch built by the int constructor, so the
        // first result releases every waiter and later results leave the count at zero. Other
        // types ignore the result.
        switch (this.type) {
            case 4:
                ((CountDownLatch) this.delegate).countDown();
                return;
            default:
                Void result = (Void) obj;
                return;
        }
    }

    @Override
    public final boolean shouldSkip(Request request) {
        // The holder's own request is never skipped; any other request is skipped only if the
        // holder's listener says so, and defaults to not skipped when there is no listener.
        Holder holder = (Holder) this.delegate;
        if (request == holder.request) {
            return false;
        }
        ((SubRequest) request).holder.getClass();
        // This getClass call and the one on the sub request's holder just above only dereference
        // their targets, throwing NullPointerException when either is null before the listener is
        // consulted; their results are unused.
        holder.getClass();
        RequestListener requestListener = holder.listener;
        if (requestListener != null) {
            return requestListener.shouldSkip(request);
        }
        return false;
    }

    @Override
    public final SessionConfig createSessionConfig() {
        // Each call wraps the stored config anew in a SharedSession, so callers get a fresh
        // session config object every time.
        return new SharedSession(CameraUtils.wrap((CameraConfig) this.delegate));
    }

    @Override
    public final Object collect(Function2 function2, Continuation continuation) {
        // Every value from the delegate flow passes through a TransformFlow that applies function2
        // before reaching the collector; suspension and cancellation are carried by the
        // continuation.
        return ((Flow) this.delegate).collect(new TransformFlow(function2, null, 0), continuation);
    }

    @Override
    public final Object get() {
        // Type 18 returns whatever the stored provider yields and throws if no provider was ever
        // set. Every other type treats the delegate as a provider of a Context and builds a new
        // TransportFactory for the fixed event name on each call.
        switch (this.type) {
            case 18: {
                providers.Provider provider = (Delegate) this.delegate;
                if (provider == null) {
                    throw new IllegalStateException();
                }
                return provider.get();
            }
            default: {
                Context context = (Context) ((providers.Provider) this.delegate).get();
                List helperClassNames = TransportFactory.HELPER_CLASSNAMES;
                return new TransportFactory(context, "com.google.android.datatransport.events", 4);
            }
        }
    }

    @Override
    public final ByteBuffer getBuffer() {
        // Returns the plane's own buffer without copying it here.
        return ((Image.Plane) this.delegate).getBuffer();
    }

    @Override
    public final DataFlow getData() {
        // Pass-through to the delegate flow's data.
        return ((Flow) this.delegate).getData();
    }

    @Override
    public final StaticsBoundaryInterface getStatics() {
        return (StaticsBoundaryInterface) BoundaryCast.cast(StaticsBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface) this.delegate).getStatics());
    }

    @Override
    public final WebkitToCompatConverterBoundaryInterface getWebkitToCompatConverter() {
        return (WebkitToCompatConverterBoundaryInterface) BoundaryCast.cast(WebkitToCompatConverterBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface) this.delegate).getWebkitToCompatConverter());
    }

    @Override
    public final String[] getFeatures() {
        // Returns the feature names reported by the WebView provider factory; the array is passed
        // through unchanged.
        return ((WebViewProviderFactoryBoundaryInterface) this.delegate).getSupportedFeatures();
    }

    @Override
    public final int getPixelStride() {
        return ((Image.Plane) this.delegate).getPixelStride();
    }

    /**
     * Along with onResult for type 4 and onFailure, this releases the same one-count latch, so
     * whichever of them runs first unblocks the waiters.
     */
    @Override
    public final void onAllTasksCompleted() {
        ((CountDownLatch) this.delegate).countDown();
    }

    @Override
    public final void onLoadCompleted(PrescanCallback prescanCallback, long elapsedRealtimeMs, long loadDurationMs, boolean released) {
        // The payload is forwarded with both timings to the DASH media source's onLoadCanceled;
        // the released flag is not passed on.
        LoadPayload payload = (LoadPayload) prescanCallback;
        ((DashMediaSource) this.delegate).onLoadCanceled(payload, elapsedRealtimeMs, loadDurationMs);
    }

    @Override
    public final Object getCipher(String algorithm) throws GeneralSecurityException {
        // Candidate JCA providers are tried in this fixed order; names Security cannot find are
        // skipped through the null check below.
        String[] providerNames = {"GmsCore_OpenSSL", "AndroidOpenSSL", "Conscrypt"};
        ArrayList<Provider> candidates = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            Provider provider = Security.getProvider(providerNames[i]);
            if (provider != null) {
                candidates.add(provider);
            }
        }
        // Returns the first cipher the delegate CipherFactory manages to create. Only the first
        // failure is kept as the cause, so later errors are dropped. Example: with just the second
        // provider installed the list has one entry and a single attempt is made; with none
        // installed the loop does not run and the exception below has a null cause.
        int size = candidates.size();
        Exception firstError = null;
        int index = 0;
        while (index < size) {
            Provider provider = candidates.get(index);
            index++;
            try {
                return ((CipherFactory) this.delegate).createCipher(algorithm, provider);
            } catch (Exception e) {
                if (firstError == null) {
                    firstError = e;
                }
            }
        }
        // Reached when every installed provider failed or none was installed.
        throw new GeneralSecurityException("No good Provider found.", firstError);
    }

    @Override
    public final LoadErrorAction onLoadError(PrescanCallback prescanCallback, long elapsedRealtimeMs, long loadDurationMs, IOException iOException, int errorCount) {
        // Builds the load event from the payload's request and response fields, then walks the
        // exception's cause chain to choose between retrying and giving up.
        LoadPayload payload = (LoadPayload) prescanCallback;
        DashMediaSource dashMediaSource = (DashMediaSource) this.delegate;
        Object idSource = LoadEventInfo.idSource;
        long elapsedMs = payload.elapsedMs;
        LoadEventInfo loadEventInfo = new LoadEventInfo(payload.dataSpec, payload.response.uri, payload.response.headers, elapsedRealtimeMs, loadDurationMs, payload.response.contentLength);
        int dataType = payload.dataType;
        dashMediaSource.retryPolicy.getClass();
        Throwable cause = iOException;
        long retryDelayMs;
        while (true) {
            if (cause == null) {
                // No cause in the chain blocked retrying, so the delay grows by 1000 ms per
                // earlier error and is capped at 5000 ms: errorCount 1 gives 0 ms, 3 gives 2000
                // ms, and 7 gives min(6000, 5000) = 5000 ms.
                retryDelayMs = Math.min((errorCount - 1) * 1000, 5000);
                break;
            }
            // Parse, missing-file and similar errors are not retried
            if (cause instanceof LoadFailure || cause instanceof FileNotFoundException || cause instanceof IntegrityTask || cause instanceof ParserError
                    || (cause instanceof HttpError && ((HttpError) cause).errorCode == 2008)) {
                // This sentinel is not a delay; the comparison below turns it into DONT_RETRY.
                retryDelayMs = -9223372036854775807L;
                break;
            }
            cause = cause.getCause();
        }
        // One action is built and used twice: it is returned to the loader and its retry flag sets
        // the canceled flag in the logged event.
        LoadErrorAction loadErrorAction = retryDelayMs == -9223372036854775807L ? WakeAdvertiseCallback.DONT_RETRY : new LoadErrorAction(retryDelayMs, 0, false);
        boolean wasCanceled = !loadErrorAction.isRetry();
        dashMediaSource.eventDispatcher.logLoadError(loadEventInfo, dataType, iOException, wasCanceled);
        return loadErrorAction;
    }

    public final UiState getStateValue() {
        // The delegate is the state flow built by the int constructor for type 15, which starts at
        // Idle.INSTANCE; the cast assumes only UiState values are stored.
        return (UiState) ((MutableStateFlow) this.delegate).getValue();
    }

    @Override
    public final void onManifestLoaded(PrescanCallback prescanCallback, long elapsedRealtimeMs, long loadDurationMs) {
        LoadPayload loadPayload = (LoadPayload) prescanCallback;
        // Logs the completed load, decides whether the new manifest replaces the current one, then
        // settles the clock offset or schedules the next refresh.
        DashMediaSource dashMediaSource = (DashMediaSource) this.delegate;
        Object idSource = LoadEventInfo.idSource;
        long elapsedMs = loadPayload.elapsedMs;
        LoadEventInfo loadEventInfo = new LoadEventInfo(loadPayload.dataSpec, loadPayload.response.uri, loadPayload.response.headers, elapsedRealtimeMs, loadDurationMs, loadPayload.response.contentLength);
        dashMediaSource.retryPolicy.getClass();
        dashMediaSource.eventDispatcher.logLoadCompleted(loadEventInfo, loadPayload.dataType);
        DashManifest newManifest = (DashManifest) loadPayload.manifest;
        DashManifest oldManifest = dashMediaSource.manifest;
        // Zero when no manifest has been loaded yet, which skips the period-trimming loop below.
        int oldPeriodCount = oldManifest == null ? 0 : oldManifest.periods.size();
        long newStartMs = newManifest.getPeriod(0).startMs;
        int removedCount = 0;
        // Counts the leading old periods that start before the new manifest's first period, which
        // are the periods no longer listed. Example: old starts 0, 10000 and 20000 ms with a new
        // first start of 10000 ms gives removedCount 1.
        while (removedCount < oldPeriodCount && dashMediaSource.manifest.getPeriod(removedCount).startMs < newStartMs) {
            removedCount++;
        }
        // Dynamic manifests must pass two checks. Example: 3 old periods with 1 removed leaves 2
        // surviving, so a new manifest with only 1 period is out of sync. Otherwise publishTime,
        // scaled by 1000 to compare with the stored millisecond value, must be newer than the last
        // accepted one.
        if (newManifest.dynamic) {
            boolean accepted = false;
            if (oldPeriodCount - removedCount > newManifest.periods.size()) {
                Logger.w("DashMediaSource", "Loaded out of sync manifest");
            } else {
                long lastPublishTimeMs = dashMediaSource.lastPublishTimeMs;
                // The sentinel marks that no publish time has been recorded yet, so the first
                // dynamic manifest is accepted; acceptance also resets the stale counter.
                if (lastPublishTimeMs == -9223372036854775807L || newManifest.publishTime * 1000L > lastPublishTimeMs) {
                    dashMediaSource.staleCount = 0;
                    accepted = true;
                } else {
                    Logger.w("DashMediaSource", "Loaded stale dynamic manifest: " + newManifest.publishTime + ", " + dashMediaSource.lastPublishTimeMs);
                }
            }
            if (!accepted) {
                // staleCount is compared before it is incremented, so the delay uses the new
                // count: the first rejection waits 0 ms, the second 1000 ms, up to a 5000 ms cap.
                // Once the retry budget is used up, nextRefresh is set and the rejected manifest
                // is dropped without being applied.
                if (dashMediaSource.staleCount++ < dashMediaSource.retryPolicy.getMinimumLoadableRetryCount(loadPayload.dataType)) {
                    long delayMs = Math.min((dashMediaSource.staleCount - 1) * 1000, 5000);
                    dashMediaSource.handler.postDelayed(dashMediaSource.refreshRunnable, delayMs);
                    return;
                }
                dashMediaSource.nextRefresh = new androidx.datastore.preferences.protobuf.m_2();
                return;
            }
        }
        // Reached for every static manifest and for each accepted dynamic one.
        dashMediaSource.manifest = newManifest;
        // The &= only ever clears the flag: once a static manifest arrives the source stays
        // non-dynamic even if later manifests are dynamic.
        dashMediaSource.dynamic &= newManifest.dynamic;
        // Elapsed realtime at completion minus the load duration gives the time the load started;
        // loadedAtMs keeps the completion time.
        dashMediaSource.loadDurationMs = elapsedRealtimeMs - loadDurationMs;
        dashMediaSource.loadedAtMs = elapsedRealtimeMs;
        dashMediaSource.removedPeriods += removedCount;
        // Only a load of the current manifest URI moves that URI, either to the manifest's
        // location or to the response URI after redirects; the lock keeps readers of manifestUri
        // from seeing a half-made switch.
        synchronized (dashMediaSource.manifestLock) {
            if (loadPayload.dataSpec.uri.equals(dashMediaSource.manifestUri)) {
                Uri location = dashMediaSource.manifest.location;
                dashMediaSource.manifestUri = location == null ? UriUtils.fromCanonical(loadPayload.response.uri) : location;
            }
        }
        DashManifest currentManifest = dashMediaSource.manifest;
        // Only a dynamic manifest with no clock offset yet needs UTC timing resolution, and every
        // branch inside ends by returning. All other cases fall through to the refresh at the end.
        if (currentManifest.dynamic && dashMediaSource.utcOffset == -9223372036854775807L) {
            KeyValue utcTiming = currentManifest.utcTiming;
            if (utcTiming != null) {
                String scheme = (String) utcTiming.key;
                // The direct schemes carry the timestamp inline, so the offset is the parsed time
                // minus loadedAtMs and the refresh can be scheduled at once; an unparsable value
                // is a fatal error.
                if (Objects.equals(scheme, "urn:mpeg:dash:utc:direct:2014") || Objects.equals(scheme, "urn:mpeg:dash:utc:direct:2012")) {
                    try {
                        dashMediaSource.utcOffset = TimeUtils.parseTimestamp((String) utcTiming.value) - dashMediaSource.loadedAtMs;
                        dashMediaSource.scheduleManifestRefresh(true);
                        return;
                    } catch (LoadFailure e) {
                        dashMediaSource.reportFatalError(e);
                        return;
                    }
                } else if (!Objects.equals(scheme, "urn:mpeg:dash:utc:http-iso:2014") && !Objects.equals(scheme, "urn:mpeg:dash:utc:http-iso:2012")) {
                    if (!Objects.equals(scheme, "urn:mpeg:dash:utc:http-xsdate:2014") && !Objects.equals(scheme, "urn:mpeg:dash:utc:http-xsdate:2012")) {
                        if (!Objects.equals(scheme, "urn:mpeg:dash:utc:ntp:2014") && !Objects.equals(scheme, "urn:mpeg:dash:utc:ntp:2012")) {
                            dashMediaSource.reportFatalError(new IOException("Unsupported UTC timing scheme"));
                            return;
                        } else {
                            dashMediaSource.resolveUtcDefault();
                            return;
                        }
                    }
                    dashMediaSource.resolveUtcTiming(utcTiming, new GattConnection(10));
                    return;
                } else {
                    dashMediaSource.resolveUtcTiming(utcTiming, new IsoTimeParser());
                    return;
                }
            }
            // A dynamic manifest without a UTCTiming element uses the default clock resolution.
            dashMediaSource.resolveUtcDefault();
            return;
        }
        dashMediaSource.scheduleManifestRefresh(true);
    }

    @Override
    public final void onFailure(Exception exc) {
        ((CountDownLatch) this.delegate).countDown();
    }

    public final FeatureGroupResult resolveFeatureGroupByPriority(ItemHolder itemHolder, ArrayList priorityFeatures, int index, List selectedFeatures) {
        // Base case, once every priority feature has been either included or excluded.
        // LinkedHashSet keeps insertion order and merges duplicates, so a feature that is both
        // required and selected counts once.
        if (index >= priorityFeatures.size()) {
            LinkedHashSet featureSet = (LinkedHashSet) SetsKt.plus((Set) itemHolder.features, (Iterable) selectedFeatures);
            DebugLog.debug("DefaultFeatureGroupResolver", "getFeatureListResolvedByPriority: features = " + featureSet + ", useCases = " + ((List) itemHolder.useCases));
            // The feature types are gathered only so the loop below can check each distinct type.
            ArrayList featureTypes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(featureSet, 10));
            Iterator iterator = featureSet.iterator();
            while (iterator.hasNext()) {
                featureTypes.add(((FeatureCheck) iterator.next()).getFeatureType());
            }
            // At most one feature of each type may be requested
            for (Object typeEntry : (Iterable) CollectionsKt.distinct(featureTypes)) {
                FeatureType featureType = (FeatureType) typeEntry;
                ArrayList sameType = new ArrayList<>();
                for (Object feature : featureSet) {
                    if (((FeatureCheck) feature).getFeatureType() == featureType) {
                        sameType.add(feature);
                    }
                }
                // Example: two FPS_RANGE checks with different ranges share one type, so the group
                // is unresolvable whatever the camera supports.
                if (sameType.size() > 1) {
                    return Unresolved.INSTANCE;
                }
            }
            // Each feature must be supported on its own before the group is validated as a whole;
            // the first unsupported one ends the attempt.
            CameraFactory cameraFactory = (CameraFactory) this.delegate;
            ResolvedFeatures resolvedFeatures = new ResolvedFeatures(featureSet);
            for (Object feature : featureSet) {
                FeatureCheck featureCheck = (FeatureCheck) feature;
                if (!featureCheck.isSupported(itemHolder, cameraFactory)) {
                    DebugLog.debug("CameraInfoInternal", featureCheck + " is not supported.");
                    return Unresolved.INSTANCE;
                }
            }
            // Invalid combinations surface as IllegalArgumentException or CameraException and are
            // turned into Unresolved, so the caller moves on to the next candidate group instead
            // of failing.
            try {
                FeatureValidator.validate(cameraFactory, itemHolder, resolvedFeatures);
            } catch (IllegalArgumentException | CameraException e) {
                if (DebugLog.isLoggable(3, "CameraInfoInternal")) {
                    Log.d("CameraInfoInternal", "CameraInfoInternal.isResolvedFeatureGroupSupported failed", e);
                }
                return Unresolved.INSTANCE;
            }
            return new Resolved(new ResolvedFeatures(featureSet));
        }
        // First try with the next feature by priority, then without it
        int nextIndex = index + 1;
        // CollectionsKt.plus returns a new list, so selectedFeatures itself is unchanged and the
        // exclude branch below still sees the earlier selection. Example with priorities [A, B]:
        // the groups {A, B}, {A}, {B} and {} are tried in that order and the first Resolved wins,
        // so in the worst case 2^n groups are checked.
        FeatureGroupResult withFeature = resolveFeatureGroupByPriority(itemHolder, priorityFeatures, nextIndex, CollectionsKt.plus((Collection) selectedFeatures, priorityFeatures.get(index)));
        if (withFeature instanceof Resolved) {
            return withFeature;
        }
        return resolveFeatureGroupByPriority(itemHolder, priorityFeatures, nextIndex, selectedFeatures);
    }

    @Override
    public final void onLoadStarted(PrescanCallback prescanCallback, long elapsedRealtimeMs, long loadDurationMs, int retryCount) {
        LoadEventInfo loadEventInfo;
        LoadPayload loadPayload = (LoadPayload) prescanCallback;
        DashMediaSource dashMediaSource = (DashMediaSource) this.delegate;
        // The first attempt records only the data spec and start time; retries also record the
        // response URI, headers and length from the payload.
        if (retryCount == 0) {
            Object idSource = LoadEventInfo.idSource;
            long elapsedMs = loadPayload.elapsedMs;
            loadEventInfo = new LoadEventInfo(loadPayload.dataSpec, elapsedRealtimeMs);
        } else {
            Object idSource = LoadEventInfo.idSource;
            long elapsedMs = loadPayload.elapsedMs;
            loadEventInfo = new LoadEventInfo(loadPayload.dataSpec, loadPayload.response.uri, loadPayload.response.headers, elapsedRealtimeMs, loadDurationMs, loadPayload.response.contentLength);
        }
        // The media-level fields are filled with placeholder values (-1, nulls, zero and the
        // sentinel times), and retryCount is passed through.
        dashMediaSource.eventDispatcher.logLoadStarted(loadEventInfo, loadPayload.dataType, -1, null, 0, null, -9223372036854775807L, -9223372036854775807L, retryCount);
    }

    public final void onAudioSinkError(Exception exc) {
        // The error is logged first; it is then posted as an AudioEvent on the renderer's event
        // handler, and with no handler the event is only logged.
        Logger.e("MediaCodecAudioRenderer", "Audio sink error", exc);
        ConfigHolder eventDispatcher = ((MediaCodecRenderer) this.delegate).audioEventDispatcher;
        Handler handler = (Handler) eventDispatcher.primary;
        if (handler != null) {
            handler.post(new AudioEvent(eventDispatcher, exc, 8));
        }
    }

    public void onError(Throwable th) {
        switch (this.type) {
            // For type 25, an error from the presence source only triggers a refresh while the
            // provider is refreshing and has a session task; in every other case it is only
            // logged.
            case 25: {
                Intrinsics.checkNotNullParameter(th, "t");
                CameraPresenceProvider presenceProvider = (CameraPresenceProvider) this.delegate;
                if (presenceProvider.refreshing.get()) {
                    DebugLog.error("CameraPresencePrvdr", "Error from source camera presence observable. Triggering refresh.", th);
                    RunnableTask runnableTask = presenceProvider.session;
                    if (runnableTask != null) {
                        Scheduler.post(new TaskRunnable(runnableTask, 15));
                    }
                }
                return;
            }
            default:
                DebugLog.error("ObserverToConsumerAdapter", "Unexpected error in Observable", th);
                return;
        }
    }

    public final void updateCameraList(Object obj) {
        switch (this.type) {
            // For type 25 this reconciles the presence provider's camera list with a new report;
            // other types hand obj straight to the Consumer delegate.
            case 25: {
                List cameraInfos = (List) obj;
                // Ignored unless the provider is refreshing, and abandoned without logging if the
                // source, repository or binder is missing.
                if (((CameraPresenceProvider) this.delegate).refreshing.get()) {
                    CameraPresenceProvider presenceProvider = (CameraPresenceProvider) this.delegate;
                    CameraSource cameraSource = presenceProvider.source;
                    if (cameraSource == null) {
                        return;
                    }
                    CameraRepository cameraRepository = presenceProvider.repository;
                    if (cameraRepository == null) {
                        return;
                    }
                    CameraBinder cameraBinder = presenceProvider.binder;
                    if (cameraBinder == null) {
                        return;
                    }
                    List cameraIds;
                    // A null report becomes an empty id list, which the steps below treat as every
                    // camera being gone.
                    if (cameraInfos != null) {
                        Iterable infos = (Iterable) cameraInfos;
                        ArrayList ids = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(infos, 10));
                        cameraIds = ids;
                        for (CameraEntry cameraEntry : (Iterable<CameraEntry>) infos) {
                            ids.add(cameraEntry.getCameraId());
                        }
                    } else {
                        cameraIds = CollectionsKt.emptyList();
                    }
                    // Dry run before any change: finds which known cameras the report would remove
                    // and aborts the whole update if the binder blocks that removal. If this check
                    // itself throws, the update goes ahead without it.
                    try {
                        Object knownCameras = ((CameraPresenceProvider) this.delegate).cameraList;
                        // While the source's updating flag is set the available set counts as
                        // empty, so every known camera is a removal candidate.
                        Iterable availableIds = (Iterable) (((AtomicBoolean) cameraSource.updating).get() ? CollectionsKt.emptyList()
                                : CollectionsKt.toList(cameraSource.resolveCameras(cameraIds)));
                        ArrayList availableCameras = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(availableIds, 10));
                        for (String cameraId : (Iterable<String>) availableIds) {
                            Intrinsics.checkNotNull(cameraId);
                            availableCameras.add(CameraIdEntry.create(cameraId, null, null));
                        }
                        // Example: known {0, 1, 2} and available {0, 2} give removedCameras {1}.
                        Set removedCameras = SetsKt.minus(CollectionsKt.toSet((Iterable) knownCameras), (Iterable) CollectionsKt.toSet(availableCameras));
                        if (!((Collection) removedCameras).isEmpty() && cameraBinder.isRemovalBlocked(cameraRepository.getCameras(), removedCameras)) {
                            DebugLog.warn("CameraPresencePrvdr", "Camera removal update invalid. Aborting.");
                            return;
                        }
                    } catch (Exception e) {
                        DebugLog.warn("CameraPresencePrvdr", "Failed to interrogate camera factory. Falling back to full update.", e);
                    }
                    try {
                        // A failure here stops the update before any listener, repository or list
                        // has been changed.
                        cameraSource.updateCameras(cameraIds);
                    } catch (Exception e) {
                        DebugLog.warn("CameraPresencePrvdr", "CameraFactory failed to update. The camera list may be stale until the next update.", e);
                        return;
                    }
                    // The new list comes from the source's ids after the update, not from the raw
                    // report.
                    Iterable currentIds = (Iterable) cameraSource.getCameraIds();
                    ArrayList updatedCameras = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(currentIds, 10));
                    for (String cameraId : (Iterable<String>) currentIds) {
                        Intrinsics.checkNotNull(cameraId);
                        updatedCameras.add(CameraIdEntry.create(cameraId, null, null));
                    }
                    // When the list is unchanged nothing further happens: no retry is cancelled
                    // and no listener is notified.
                    if (!updatedCameras.equals(((CameraPresenceProvider) this.delegate).cameraList)) {
                        CameraPresenceProvider provider = (CameraPresenceProvider) this.delegate;
                        List previousCameras = CollectionsKt.toList((Iterable) provider.cameraList);
                        if (!updatedCameras.equals(previousCameras)) {
                            // A real change makes any scheduled retry moot; cancel(false) lets a
                            // retry that is already running finish instead of interrupting it.
                            synchronized (provider.lock) {
                                if (provider.retryFuture != null) {
                                    DebugLog.debug("CameraPresencePrvdr", "Camera list updated. Cancelling any pending retries.");
                                    Future future = provider.retryFuture;
                                    Intrinsics.checkNotNull(future);
                                    future.cancel(false);
                                    provider.retryFuture = null;
                                }
                            }
                            Iterable previousIterable = (Iterable) previousCameras;
                            Set previousSet = CollectionsKt.toSet(previousIterable);
                            Set updatedSet = CollectionsKt.toSet(updatedCameras);
                            // Example: previous {0, 1} and updated {1, 2} give addedCameras {2}
                            // and removedCameras {0}.
                            Set addedCameras = SetsKt.minus(updatedSet, (Iterable) previousSet);
                            Set removedCameras = SetsKt.minus(previousSet, (Iterable) updatedSet);
                            ArrayList notifiedListeners = new ArrayList<>();
                            ArrayList updatedIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(updatedCameras, 10));
                            int size = updatedCameras.size();
                            for (int i = 0; i < size; i++) {
                                updatedIds.add(((CameraEntry) updatedCameras.get(i)).getCameraId());
                            }
                            // Order: remove vanished cameras, update the repository, update
                            // listeners, publish the new list, add new cameras, then notify. Each
                            // party updated successfully is recorded so a later failure can undo
                            // it.
                            try {
                                for (CameraEntry cameraEntry : (Set<CameraEntry>) removedCameras) {
                                    provider.removeCamera(cameraEntry.getCameraId());
                                }
                                CameraRepository repository = provider.repository;
                                if (repository != null) {
                                    DebugLog.debug("CameraPresencePrvdr", "Updating CameraRepository...");
                                    repository.onCamerasUpdated(updatedIds);
                                    notifiedListeners.add(repository);
                                    DebugLog.debug("CameraPresencePrvdr", "CameraRepository updated successfully.");
                                }
                                if (!provider.listeners.isEmpty()) {
                                    DebugLog.debug("CameraPresencePrvdr", "Updating " + provider.listeners.size() + " dependent listeners...");
                                    for (ListenerEntry listenerEntry : (CopyOnWriteArrayList<ListenerEntry>) provider.listeners) {
                                        listenerEntry.onCamerasUpdated(updatedIds);
                                        notifiedListeners.add(listenerEntry);
                                    }
                                }
                                provider.cameraList = updatedCameras;
                                for (CameraEntry cameraEntry : (Set<CameraEntry>) addedCameras) {
                                    provider.addCamera(cameraEntry.getCameraId());
                                }
                                provider.notifyChanged(addedCameras, removedCameras);
                            } catch (Exception e) {
                                // Rollback restores a copy of the previous list, sends the
                                // previous ids to the notified parties newest first, logging and
                                // skipping any that fail, then re-adds the removed cameras and
                                // removes the added ones.
                                DebugLog.error("CameraPresencePrvdr", "A core module failed to update. Rolling back changes.", e);
                                provider.cameraList = new ArrayList<>(previousCameras);
                                ArrayList previousIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(previousIterable, 10));
                                for (CameraEntry cameraEntry : (Iterable<CameraEntry>) previousIterable) {
                                    previousIds.add(cameraEntry.getCameraId());
                                }
                                // Roll back the notified listeners in reverse order
                                for (Object notified : CollectionsKt.asReversed(notifiedListeners)) {
                                    ListenerEntry listenerEntry = (ListenerEntry) notified;
                                    try {
                                        listenerEntry.onCamerasUpdated(previousIds);
                                    } catch (Exception rollbackError) {
                                        DebugLog.error("CameraPresencePrvdr", "Failed to rollback listener: " + listenerEntry, rollbackError);
                                    }
                                }
                                for (CameraEntry cameraEntry : (Set<CameraEntry>) removedCameras) {
                                    provider.addCamera(cameraEntry.getCameraId());
                                }
                                for (CameraEntry cameraEntry : (Set<CameraEntry>) addedCameras) {
                                    provider.removeCamera(cameraEntry.getCameraId());
                                }
                                return;
                            }
                        }
                    }
                }
                return;
            }
            default:
                ((Consumer) this.delegate).accept(obj);
                return;
        }
    }

    public final void updateState(UiState newState) {
        // Compare-and-set loop that retries if another thread changes the value between the read
        // and the write. Pending or Idle is replaced by newState; Failed is replaced only by a
        // state with higher priority; Available is kept; any other state throws. Example: current
        // Failed with priority 2 and new priority 1 leaves the value unchanged, and the
        // compareAndSet still succeeds with the same value.
        Intrinsics.checkNotNullParameter(newState, "newState");
        MutableStateFlow stateHolder = (MutableStateFlow) this.delegate;
        Object expected;
        Object replacement;
        do {
            expected = stateHolder.getValue();
            UiState currentState = (UiState) expected;
            replacement = currentState;
            if (!(replacement instanceof Pending) && !Intrinsics.areEqual(replacement, Idle.INSTANCE)) {
                if (!(replacement instanceof Failed)) {
                    if (!(replacement instanceof Available)) {
                        throw new UnsupportedOpException(11);
                    }
                } else if (newState.priority > currentState.priority) {
                    replacement = newState;
                }
            } else {
                replacement = newState;
            }
            // Null values on either side are swapped for UnsetState.INSTANCE before compareAndSet.
            State nullState = UnsetState.INSTANCE;
            if (expected == null) {
                expected = nullState;
            }
            if (replacement == null) {
                replacement = nullState;
            }
        } while (!stateHolder.compareAndSet(expected, replacement));
    }

    public final synchronized void clearPreferences() {
        // Holds both this object's monitor and the storage's own lock, so the clear cannot
        // interleave with other users of that lock; the finally block releases the lock even if
        // clearing throws.
        TimeoutTask timeoutTask = (TimeoutTask) this.delegate;
        ReentrantLock reentrantLock = timeoutTask.lock;
        reentrantLock.lock();
        try {
            timeoutTask.preferences.edit().clear().apply();
        } finally {
            reentrantLock.unlock();
        }
    }

    @Override
    public final void closeOnError(Throwable th) {
        ((ResourceHolder) this.delegate).close();
    }

    /**
     * General-purpose constructor: the caller must pass a delegate whose class matches what the
     * methods used with this type will cast it to.
     */
    public CameraDispatcher(Object delegate, int type) {
        this.type = type;
        this.delegate = delegate;
    }

    /**
     * Type 0, built by getInstance. load() must run before the reads below. The default account
     * key names the stored sign-in options, which are passed to GoogleSignInOptions.a; the result
     * is not kept and a JSONException is swallowed, so bad stored data does not stop construction.
     */
    public CameraDispatcher(Context context) {
        this.type = 0;
        TimeoutTask storage = TimeoutTask.create(context);
        this.delegate = storage;
        storage.load();
        String accountKey = storage.getString("defaultGoogleSignInAccount");
        if (!TextUtils.isEmpty(accountKey)) {
            String options = storage.getString(TimeoutTask.buildKey("googleSignInOptions", accountKey));
            if (options != null) {
                try {
                    GoogleSignInOptions.a(options);
                } catch (JSONException ignored) {
                }
            }
        }
    }

    /**
     * Type 6; a null database throws before anything is stored.
     */
    public CameraDispatcher(WorkDatabase workDatabase) {
        this.type = 6;
        Intrinsics.checkNotNullParameter(workDatabase, "workDatabase");
        this.delegate = workDatabase;
    }

    /**
     * Builds the delegate from the type alone: 4 gets a one-count latch for onResult, onFailure
     * and onAllTasksCompleted, 15 a state flow starting at Idle for updateState and getStateValue,
     * 23 an LruMap, and every other type an empty CopyOnWriteArrayList.
     */
    public CameraDispatcher(int type) {
        this.type = type;
        switch (type) {
            case 4:
                this.delegate = new CountDownLatch(1);
                return;
            case 15:
                this.delegate = StateFlowKt.MutableStateFlow(Idle.INSTANCE);
                return;
            case 23:
                this.delegate = new LruMap(5, 1.0f, false);
                return;
            default:
                this.delegate = new CopyOnWriteArrayList<>();
                return;
        }
    }

    /**
     * Type 3: accepts a config whose target class is unset or already StreamSharingTarget and
     * throws for any other. It then forces the stream-sharing session type and target class, and
     * gives the config a unique name (the canonical class name, a dash and a random UUID) only
     * when none is set.
     */
    public CameraDispatcher(CameraConfig cameraConfig) {
        this.type = 3;
        this.delegate = cameraConfig;
        ConfigKey targetClassKey = Options.TARGET_CLASS;
        Class targetClass = (Class) cameraConfig.retrieveOption(targetClassKey, null);
        if (targetClass != null && !targetClass.equals(StreamSharingTarget.class)) {
            throw new IllegalArgumentException("Invalid target class configuration for " + this + ": " + targetClass);
        }
        cameraConfig.insertOption(SessionConfig.SESSION_TYPE, SessionType.STREAM_SHARING);
        cameraConfig.insertOption(targetClassKey, StreamSharingTarget.class);
        ConfigKey targetNameKey = Options.TARGET_NAME;
        if (cameraConfig.retrieveOption(targetNameKey, null) == null) {
            cameraConfig.insertOption(targetNameKey, StreamSharingTarget.class.getCanonicalName() + "-" + UUID.randomUUID());
        }
    }

    /**
     * Type 28 keeps the TextView wrapped in a new ViewWrapper.
     */
    public CameraDispatcher(TextView textView) {
        this.type = 28;
        this.delegate = new ViewWrapper(textView);
    }
}
