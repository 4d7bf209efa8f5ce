/*
 * Packs many unrelated deferred actions into one Runnable type that can be posted to handlers and
 * executors. Each instance stores a target object and a kind; run switches on the kind and casts
 * the target to whatever type that kind expects, so a mismatched pair fails with
 * ClassCastException only when it runs. Kinds 19 and 20 come from the two PlaybackEngine
 * constructors, and all others use the general one; for example, NoisyAudioReceiver posts kind 1
 * and TrackOutputs posts kind 0. Any Throwable thrown by a branch, checked ones included, leaves
 * run unchanged through sneakyThrow.
 */
package media.player;

import activity.ActivityCallback;
import activity.OneShotRunner;

import app.metrics.AnalyticsDispatcher;
import analytics.AnalyticsEvent;

import android.content.Context;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.camera.CameraScope;
import app.camera.CameraShutdown;
import app.camera.StateHolder;
import app.dispatch.ListenerList;
import app.dispatch.Logger;
import app.dispatch.LooperHandler;
import app.dispatch.NetworkTypeNotifier;
import app.dispatch.PlatformInfo;
import app.dispatch.StateHandler;
import app.dispatch.StateUpdate;

import app.imaging.ImageAnalyzer;
import app.imaging.ImageProxy;
import app.imaging.ImageStream;

import bandwidth.BandwidthEstimator;
import bandwidth.MeterHolder;
import bandwidth.PercentileWindow;

import channel.PendingResult;

import com.huawei.hms.maps.foundation.logpush.CachedLogPusher;
import com.huawei.hms.maps.provider.cache.bad;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;

import credentials.exceptions.UnknownCredentialError;

import credentialui.CredentialUiController;

import io.flutter.plugin.platform.PlatformViewsController;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import playback.ExternalMessage;
import playback.PlaybackEngine;
import playback.PlayerError;
import playback.PlayerEvent;
import playback.PlayerImpl;

import telravik.RunnableHolder;

import render.FrameMonitor;
import render.RenderState;

import kotlin.jvm.internal.Intrinsics;

import session.SessionController;

import source.SourceCounter;
import source.SourceLoader;
import source.SourceRunner;

import tasks.TaskQueue;

import com.google.common.base.Ascii;

import tracking.Tracker;
import tracking.TrackingEntry;
import tracking.TrackingKey;
import tracking.TrackingRegistry;

/** Runs one of several small tasks on its target, selected by kind. */
public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;

    // The int argument is ignored; this form always runs kind 19.
    public DispatchRunnable(PlaybackEngine engine, int i) {
        this.kind = 19;
        this.target = engine;
    }

    /**
     * Kind 20 keeps only the message; the engine argument is not stored.
     */
    public DispatchRunnable(PlaybackEngine engine, ExternalMessage message) {
        this.kind = 20;
        this.target = message;
    }

    /**
     * Kinds outside 0 to 28, including negative ones, reach the default branch, which treats the
     * target as a PlatformViewsController.
     */
    public DispatchRunnable(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        try {
            int i = this.kind;
            Object obj = this.target;
            switch (i) {
                case 0:
                    // Kind 0 expects a TrackOutputs built by its Context constructor, where
                    // delegate is the application context and trackEnabled is the
                    // NoisyAudioReceiver, and unregisters that receiver. scheduleReset posts this.
                    TrackOutputs trackOutputs = (TrackOutputs) obj;
                    ((Context) trackOutputs.delegate).unregisterReceiver((NoisyAudioReceiver) trackOutputs.trackEnabled);
                    return;
                case 1:
                    NoisyAudioReceiver noisyAudioReceiver = (NoisyAudioReceiver) obj;
                    // Kind 1 is posted by NoisyAudioReceiver when a becoming-noisy broadcast
                    // arrives. It calls updatePlayWhenReady(3, false) only while the owning
                    // TrackOutputs still has pendingFlush set, so once scheduleReset has cleared
                    // that flag, later kind-1 runs do nothing.
                    if (noisyAudioReceiver.outputs.pendingFlush) {
                        noisyAudioReceiver.config.player.updatePlayWhenReady(3, false);
                        return;
                    }
                    return;
                case 2:
                    ((CachedLogPusher) obj).aggregateLogToPrefs();
                    return;
                case 3:
                    // Kind 3 sends ON_PAUSE only when resumedCounter is 0. It sends ON_STOP only
                    // when startedCounter is 0 and pauseSent is true, so a stop never goes out
                    // before some pause, although that pause may have been sent by an earlier run.
                    ProcessLifecycleOwner lifecycleOwner = (ProcessLifecycleOwner) obj;
                    LifecycleRegistry lifecycleRegistry = lifecycleOwner.registry;
                    int resumedCount = lifecycleOwner.resumedCounter;
                    Lifecycle.Event pauseEvent = Lifecycle.Event.ON_PAUSE;
                    if (resumedCount == 0) {
                        lifecycleOwner.pauseSent = true;
                        lifecycleRegistry.handleLifecycleEvent(pauseEvent);
                    }
                    if (lifecycleOwner.startedCounter == 0 && lifecycleOwner.pauseSent) {
                        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
                        lifecycleOwner.stopSent = true;
                        return;
                    }
                    return;
                case 4:
                    // Kinds 4 and 5 cancel a coroutine scope without giving a cause.
                    CoroutineScopeKt.cancel(((CameraScope) obj).scope, null);
                    return;
                case 5:
                    CoroutineScopeKt.cancel(((StateHolder) obj).scope, null);
                    return;
                case 6:
                    ((bad) obj).f();
                    return;
                case 7:
                    // Kind 7 calls shutdownNow on every executor before waiting on any of them, so
                    // they all wind down together. Each wait is capped at one second, so n
                    // executors block this thread for at most about n seconds. An interrupt during
                    // a wait escapes run as InterruptedException, and the remaining waits are
                    // skipped.
                    ArrayList arrayList = (ArrayList) obj;
                    int size = arrayList.size();
                    for (int i3 = 0; i3 < size; i3++) {
                        ((ExecutorService) arrayList.get(i3)).shutdownNow();
                    }
                    int size2 = arrayList.size();
                    for (int i4 = 0; i4 < size2; i4++) {
                        ((ExecutorService) arrayList.get(i4)).awaitTermination(1L, TimeUnit.SECONDS);
                    }
                    return;
                case 8:
                    // Kind 8 does the same for a single executor; awaitTermination's result is
                    // ignored, so a pool that is still running after one second is simply left to
                    // finish.
                    ExecutorService executorService = (ExecutorService) obj;
                    executorService.shutdownNow();
                    executorService.awaitTermination(1L, TimeUnit.SECONDS);
                    return;
                case 9:
                    // Kind 9 reacts to a network-type change. When listenerRef yields no meter,
                    // nothing happens.
                    NetworkTypeNotifier notifier = (NetworkTypeNotifier) obj;
                    MeterHolder meterHolder = (MeterHolder) notifier.listenerRef.get();
                    if (meterHolder != null) {
                        int networkType = notifier.observer.getNetworkType();
                        BandwidthEstimator estimator = meterHolder.meter;
                        // The estimator is locked so that its type, country and sample fields
                        // change together.
                        synchronized (estimator) {
                            int previousType = estimator.networkType;
                            // A change is applied only when no type was set before (previous 0) or
                            // resetOnNetworkChange is true, and also only when the type differs or
                            // no country code is known yet. Example: previous 0 and new 0 with a
                            // known country skips; the same with a null country applies.
                            if ((previousType == 0 || estimator.resetOnNetworkChange)
                                    && (previousType != networkType || estimator.countryCode == null)) {
                                estimator.networkType = networkType;
                                // For types 0, 1 and 8 the new type is stored, but the bitrate,
                                // sample counters and window are left untouched.
                                if (networkType != 1 && networkType != 0 && networkType != 8) {
                                    if (estimator.countryCode == null) {
                                        Context context = estimator.context;
                                        String platformInfo = PlatformInfo.deviceSummary;
                                        String str;
                                        TelephonyManager telephonyManager;
                                        String networkCountryIso;
                                        // The country comes from the registered network's ISO code
                                        // through TelephonyManager when that code is present and
                                        // non-empty; otherwise it comes from the default locale.
                                        // Ascii.toUpperCase makes the result independent of the
                                        // locale's case rules.
                                        if (context != null
                                                && (telephonyManager = (TelephonyManager) context.getSystemService("phone")) != null
                                                && !TextUtils.isEmpty(networkCountryIso = telephonyManager.getNetworkCountryIso())) {
                                            str = Ascii.toUpperCase(networkCountryIso);
                                        } else {
                                            str = Ascii.toUpperCase(Locale.getDefault().getCountry());
                                        }
                                        estimator.countryCode = str;
                                    }
                                    estimator.bitrateEstimate = estimator.initialBitrateEstimate(networkType);
                                    estimator.clock.getClass();
                                    long elapsedRealtime = SystemClock.elapsedRealtime();
                                    // The open sample is closed with its elapsed milliseconds, or
                                    // 0 when streamCount is not positive, together with its byte
                                    // count and the new initial estimate. The sample and total
                                    // counters then restart from now.
                                    estimator.notifySample(estimator.streamCount > 0 ? (int) (elapsedRealtime - estimator.sampleStartTime) : 0, estimator.sampleBytes, estimator.bitrateEstimate);
                                    estimator.sampleStartTime = elapsedRealtime;
                                    estimator.sampleBytes = 0L;
                                    estimator.totalBytes = 0L;
                                    estimator.totalElapsedTime = 0L;
                                    // The percentile window is emptied so that samples from the
                                    // previous network do not weigh on estimates for the new one.
                                    PercentileWindow percentileWindow = estimator.percentile;
                                    percentileWindow.samples.clear();
                                    percentileWindow.currentSortOrder = -1;
                                    percentileWindow.nextSampleIndex = 0;
                                    percentileWindow.totalWeight = 0;
                                }
                            }
                        }
                    }
                    return;
                case 10:
                    ((SourceLoader) obj).listener.onChanged();
                    return;
                case 11:
                    ((SourceCounter) obj).pendingCount--;
                    return;
                case 12:
                    SourceRunner.runPending((SourceRunner) obj);
                    return;
                case 13:
                    // Kind 13 runs the stored runnable once and then clears it. If the runnable
                    // throws, pending stays set and a later run would try it again.
                    OneShotRunner oneShotRunner = (OneShotRunner) obj;
                    Runnable runnable = oneShotRunner.pending;
                    if (runnable != null) {
                        runnable.run();
                        oneShotRunner.pending = null;
                        return;
                    }
                    return;
                case 14:
                    ActivityCallback.dispatch((ActivityCallback) obj);
                    return;
                case 15:
                    // Kind 15 does nothing until the tracker has a client. It then syncs and
                    // refreshes each selected key that the registry still holds, or every registry
                    // entry when selectedKeys is null. Keys missing from the registry are skipped,
                    // and a null registry throws NullPointerException.
                    Tracker tracker = (Tracker) obj;
                    if (tracker.client != null) {
                        tracker.sync();
                        TrackingRegistry trackingRegistry = tracker.registry;
                        Intrinsics.checkNotNull(trackingRegistry);
                        Set set = tracker.selectedKeys;
                        synchronized (trackingRegistry.lock) {
                            for (Iterator iterator = (set == null ? trackingRegistry.entries.keySet() : set).iterator(); iterator.hasNext();) {
                                TrackingKey trackingKey = (TrackingKey) iterator.next();
                                if (trackingRegistry.entries.containsKey(trackingKey)) {
                                    trackingRegistry.refresh((TrackingEntry) trackingRegistry.entries.get(trackingKey));
                                }
                            }
                        }
                        return;
                    }
                    return;
                case 16:
                    ((CredentialUiController) obj).getCallback().onError(new UnknownCredentialError("Failed to launch the selector UI. Hint: ensure the `context` parameter is an Activity-based context."));
                    return;
                case 17:
                    // Kind 17 blocks the running thread until the CameraShutdown coroutine for the
                    // session finishes.
                    BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, new CameraShutdown((SessionController) obj, null, 11));
                    return;
                case 18:
                    PlayerImpl player = (PlayerImpl) obj;
                    StateHandler stateHandler = player.stateHandler;
                    Context playerContext = player.context;
                    String deviceInfo = PlatformInfo.deviceSummary;
                    // Kind 18 asks AudioManager for a new session id. AudioManager.ERROR (-1) is
                    // mapped to 0, and the id is then stored on the state handler and posted to
                    // its handler.
                    int sessionId = AudioManagerCompat.getAudioManager(playerContext).generateAudioSessionId();
                    if (sessionId == -1) {
                        sessionId = 0;
                    }
                    Integer sessionIdValue = Integer.valueOf(sessionId);
                    stateHandler.state = sessionIdValue;
                    StateUpdate stateUpdate = new StateUpdate(stateHandler, sessionIdValue, 0);
                    LooperHandler looperHandler = (LooperHandler) stateHandler.handler;
                    // The update is dropped when the handler's looper thread has already died,
                    // because a post to that looper would never be delivered.
                    if (looperHandler.handler.getLooper().getThread().isAlive()) {
                        looperHandler.post(stateUpdate);
                        return;
                    }
                    return;
                case 19:
                    AnalyticsDispatcher engineAnalytics = ((PlaybackEngine) obj).analytics;
                    // Kind 19 records event 1034 on the engine's analytics, stamped with the
                    // current event time.
                    engineAnalytics.sendEvent(engineAnalytics.currentEventTime(), 1034, new PlayerEvent(18));
                    return;
                case 20:
                    // Kind 20 delivers a player message on the running thread. A PlayerError is
                    // logged and rethrown wrapped in RuntimeException; other throwables pass
                    // straight through.
                    ExternalMessage externalMessage = (ExternalMessage) obj;
                    try {
                        // A message cancelled after it was posted is not delivered.
                        if (externalMessage.isCanceled()) {
                            return;
                        }
                        try {
                            externalMessage.target.handleMessage(externalMessage.type, externalMessage.payload);
                        } finally {
                            // The message is marked processed whether or not handleMessage
                            // succeeds.
                            externalMessage.markProcessed(true);
                        }
                        return;
                    } catch (PlayerError playerError) {
                        Logger.error("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", playerError);
                        throw new RuntimeException(playerError);
                    }
                case 21:
                    ((PendingResult) obj).result.notImplemented();
                    return;
                case 22:
                    Runnable runnable2 = (Runnable) obj;
                    // Kind 22 raises the current thread's priority to -3, where lower numbers are
                    // favoured and 0 is the default, before running the wrapped task. The priority
                    // is not restored afterwards.
                    android.os.Process.setThreadPriority(-3);
                    runnable2.run();
                    return;
                case 23:
                    ImageAnalyzer imageAnalyzer = (ImageAnalyzer) obj;
                    // Kind 23 clears the pending task and, if an image arrived while that task was
                    // scheduled, takes that single image and processes it. All of this happens
                    // under the analyzer lock, so the slot cannot be refilled partway through.
                    synchronized (imageAnalyzer.lock) {
                        imageAnalyzer.pendingTask = null;
                        ImageProxy pendingImage = imageAnalyzer.pendingImage;
                        if (pendingImage != null) {
                            imageAnalyzer.pendingImage = null;
                            imageAnalyzer.processImage(pendingImage);
                        }
                    }
                    return;
                case 24:
                    ((ImageStream) obj).onImageAvailable();
                    return;
                case 25:
                    AnalyticsDispatcher analyticsDispatcher = (AnalyticsDispatcher) obj;
                    // Kind 25 sends event 1028 first and only then releases the listener list, so
                    // that list still receives the event.
                    analyticsDispatcher.sendEvent(analyticsDispatcher.currentEventTime(), 1028, new PlayerEvent(27));
                    analyticsDispatcher.listeners.release();
                    return;
                case 26:
                    TaskQueue taskQueue = (TaskQueue) obj;
                    ArrayList pendingTasks = taskQueue.pending;
                    // Kind 26 runs queued tasks in order and removes each one after it runs. It
                    // stops as soon as taskQueue.current is non-null. A task that throws stays at
                    // the head of the queue and ends the loop.
                    while (!pendingTasks.isEmpty() && taskQueue.current == null) {
                        ((RunnableHolder) pendingTasks.get(0)).runnable.run();
                        pendingTasks.remove(0);
                    }
                    return;
                case 27:
                    ((ListenerList) obj).sendEvent(-1, new AnalyticsEvent(26));
                    return;
                case 28:
                    FrameMonitor frameMonitor = (FrameMonitor) obj;
                    // Kind 28 flags the render state for reset once elapsedSinceReset reaches
                    // 300000 and restarts the count; below that value it does nothing.
                    if (frameMonitor.elapsedSinceReset >= 300000L) {
                        ((RenderState) frameMonitor.owner.state).resetRequested = true;
                        frameMonitor.elapsedSinceReset = 0L;
                        return;
                    }
                    return;
                default:
                    PlatformViewsController.b((PlatformViewsController) obj);
                    return;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions from run() unchanged.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so no cast happens when this runs, and the
        // original Throwable is thrown as is, whether checked or not.
        throw (T) thrown;
    }
}
