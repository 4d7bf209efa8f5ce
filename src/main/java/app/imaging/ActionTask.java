/*
 * Wraps one of many deferred actions as a Runnable, so a caller can hand it to a Handler or
 * executor and run it later on that thread. The constructor stores two untyped operands and an int
 * kind. run() switches on the kind and casts each operand to the type that branch expects, so a
 * mismatched pair fails with ClassCastException only when the task runs. The branches cover
 * chained actions, frame and result delivery, playback-metrics reporting, worker-pool scheduling,
 * audio routing, Bluetooth LE scan and connect, NFC write completion, Flutter channel callbacks,
 * an OAuth page load, a badge view and a playlist refresh. Kind 12 posts a new kind-13 task, so
 * those two run as a pair across threads.
 */
package app.imaging;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioDeviceInfo;
import android.media.AudioRouting;
import android.media.metrics.NetworkEvent;
import android.media.metrics.PlaybackErrorEvent;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.PlaybackStateEvent;
import android.media.metrics.TrackChangeEvent;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evsarix.fursuittv.MainActivity;
import com.evsarix.fursuittv.OAuthWebViewActivity;

import app.audio.AudioTrackInfo;
import app.audio.DecoderCounterSet;
import app.audio.PlayerEventBridge;
import app.audiosink.AudioOutput;
import app.audiosink.CapabilitiesReceiver;
import app.audiosink.OutputCapabilities;
import app.bridge2.BridgeAdapter;
import app.bridge3.BleScanCallback;
import app.bridge3.BridgeException;
import app.bridge3.ModelBadgeView;
import app.bridge3.NativeBleGatt;
import app.bridge3.PendingMethodResult;
import app.bridge3.ResonancePlugin;
import app.capture.FrameSourceListener;
import app.dispatch.FontRequestCallback;
import app.dispatch.PlatformInfo;
import app.hls.PlaylistLoader;
import app.hls.PlaylistSource;
import app.hls.PlaylistVariant;
import app.hlsplaylist.PlaylistBundle;
import app.media.AudioAttributesInfo;
import app.metrics.AnalyticsDispatcher;
import app.metrics.AnalyticsInvoker;
import app.metrics.PlaybackMetricsReporter;
import app.multi.AudioRoutingObserver;
import app.multi.ConfigHolder;
import app.source.MediaPeriodKey;
import app.tasks.JobOwner;
import app.tasks.WorkItem;
import app.tasks.Worker;
import app.tasks.WorkerPool;

import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugins.webviewflutter.JavaScriptChannel;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/** A deferred action; {@code kind} selects which one {@link #run()} performs. */
public final class ActionTask implements Runnable {
    /**
     * Picks the branch in run(). Values 0 to 28 each have their own case, and every other value
     * falls to the playlist refresh in default.
     */
    public final int kind;
    /**
     * Operands whose runtime types must match what the chosen case casts them to. A null is
     * handled only where a case checks for it, as for the second action in kind 0 and the device
     * in kinds 17 and 20.
     */
    public final Object first;
    public final Object second;

    /**
     * The parameter order (first, second, kind) differs from the field order, so call sites pass
     * the kind last.
     */
    public ActionTask(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        BluetoothLeScanner scanner;
        switch (this.kind) {
            case 0:
                PendingAction firstAction = (PendingAction) this.first;
                PendingAction secondAction = (PendingAction) this.second;
                // The second action runs only when present. If the first action throws, the second
                // is skipped.
                firstAction.perform();
                if (secondAction != null) {
                    secondAction.perform();
                    return;
                }
                return;
            case 1:
                FrameSource source = (FrameSource) this.first;
                FrameSourceListener listener = (FrameSourceListener) this.second;
                // Hands the source to its listener on whichever thread runs this task.
                listener.onFrameAvailable(source);
                return;
            case 2:
                ((ResultSink) this.first).deliver((ResultPayload) this.second);
                return;
            case 3:
                // Kinds 3 to 7 each pass one media-metrics event type to the matching static
                // reporter method, so each event type keeps its own kind.
                PlaybackMetricsReporter.reportTrackChange((PlaybackMetricsReporter) this.first, (TrackChangeEvent) this.second);
                return;
            case 4:
                PlaybackMetricsReporter.reportNetwork((PlaybackMetricsReporter) this.first, (NetworkEvent) this.second);
                return;
            case 5:
                PlaybackMetricsReporter.reportPlaybackError((PlaybackMetricsReporter) this.first, (PlaybackErrorEvent) this.second);
                return;
            case 6:
                PlaybackMetricsReporter.reportPlaybackMetrics((PlaybackMetricsReporter) this.first, (PlaybackMetrics) this.second);
                return;
            case 7:
                PlaybackMetricsReporter.reportPlaybackState((PlaybackMetricsReporter) this.first, (PlaybackStateEvent) this.second);
                return;
            case 8:
                Worker worker = (Worker) this.first;
                WorkItem item = (WorkItem) this.second;
                // The item's start hook runs before the worker records the assignment, and onReady
                // fires last, so the ready callback already sees the new assignment.
                item.onStart.run();
                worker.assignment = item;
                worker.onReady.run();
                return;
            case 9:
                WorkerPool pool = (WorkerPool) this.first;
                Worker finishedWorker = (Worker) this.second;
                // All pool bookkeeping and dispatching happen under the pool's monitor, so the
                // pending, idle and keyed collections change together.
                synchronized (pool) {
                    // The idle set is copied before the finished worker joins it. The finished
                    // worker is dispatched first, and the loop then re-dispatches only the workers
                    // that were already idle.
                    HashSet idleSnapshot = new HashSet(pool.idleWorkers);
                    pool.pendingWorkers.remove(finishedWorker);
                    pool.idleWorkers.add(finishedWorker);
                    WorkItem assignment = finishedWorker.assignment;
                    // The key entry is dropped only when the assignment has a key and its job is
                    // absent or its owner is not persistent. For example, an assignment with key K
                    // whose owner is persistent leaves K in workersByKey.
                    if ((assignment == null || assignment.job == null || !((JobOwner) assignment.job.owner).isPersistent())
                            && finishedWorker.assignment != null && finishedWorker.assignment.key() != null) {
                        pool.workersByKey.remove(finishedWorker.assignment.key());
                    }
                    pool.dispatch(finishedWorker);
                    Iterator it = idleSnapshot.iterator();
                    while (it.hasNext()) {
                        pool.dispatch((Worker) it.next());
                    }
                }
                return;
            case 10:
                ConfigHolder configHolder = (ConfigHolder) this.first;
                // Taking the lock makes pending counter updates visible.
                synchronized (((DecoderCounterSet) this.second)) {
                }
                PlayerEventBridge eventBridge = (PlayerEventBridge) configHolder.secondary;
                String deviceSummary = PlatformInfo.deviceSummary;
                AnalyticsDispatcher dispatcher = eventBridge.player.analyticsCollector;
                // Sends analytics event 1013, timed against the queue tracker's reading period,
                // through the player's analytics collector.
                dispatcher.sendEvent(dispatcher.createEventTime((MediaPeriodKey) dispatcher.queueTracker.readingPeriod), 1013, new AnalyticsInvoker(3));
                return;
            case 11:
                ConfigHolder applyState = (ConfigHolder) this.first;
                AudioTrackInfo state = (AudioTrackInfo) this.second;
                PlayerEventBridge eventBridge2 = (PlayerEventBridge) applyState.secondary;
                String deviceSummary2 = PlatformInfo.deviceSummary;
                // Forwards the audio track info to the player's audio track listener.
                ConfigHolder.forward(eventBridge2.player.audioTrackListener, state);
                return;
            case 12:
                AudioRoutingObserver routingObserver = (AudioRoutingObserver) this.first;
                // Reads the routed device on the current thread and then posts kind 13 to the
                // observer's handler, so the capability update runs on that handler's thread. A
                // null device posts nothing.
                AudioDeviceInfo routedDevice = ((AudioRouting) this.second).getRoutedDevice();
                if (routedDevice != null) {
                    ((Handler) routingObserver.handler).post(new ActionTask(routingObserver, routedDevice, 13));
                    return;
                }
                return;
            case 13:
                AudioRoutingObserver observer = (AudioRoutingObserver) this.first;
                AudioDeviceInfo device = (AudioDeviceInfo) this.second;
                // Drops the update once no output listener is registered.
                if (observer.outputListener == null) {
                    return;
                }
                CapabilitiesReceiver receiver = ((AudioOutput) ((BridgeAdapter) observer.adapter).delegate).capabilitiesReceiver;
                // Stops when there is no receiver, or when the device equals the one already
                // recorded, so repeated routing callbacks for the same device do not recompute
                // capabilities.
                if (receiver == null || device.equals((AudioDeviceInfo) receiver.routedDevice)) {
                    return;
                }
                // The device is recorded before the receiver is notified, so a repeat callback for
                // the same device stops at the check above.
                receiver.routedDevice = device;
                receiver.onCapabilitiesChanged(OutputCapabilities.forDevice((Context) receiver.context, (AudioAttributesInfo) receiver.audioAttributes, device));
                return;
            case 14:
                JavaScriptChannel.a((JavaScriptChannel) this.first, (String) this.second);
                return;
            case 15:
                NativeBleGatt bleGatt = (NativeBleGatt) this.first;
                PendingMethodResult request = (PendingMethodResult) this.second;
                // The request is queued only after service discovery has finished and a GATT
                // handle exists, and runNextOp then works the queue. In any other state the caller
                // gets NOT_READY at once.
                if (bleGatt.discovered && bleGatt.gatt != null) {
                    bleGatt.pendingOps.add(request);
                    bleGatt.runNextOp();
                    return;
                }
                request.getResult().error("NOT_READY", "Native GATT is not ready.", null);
                return;
            case 16:
                NativeBleGatt nativeBleGatt = (NativeBleGatt) this.first;
                MethodChannel.Result result = (MethodChannel.Result) this.second;
                BluetoothAdapter adapter = nativeBleGatt.bluetoothManager.getAdapter();
                if (adapter != null) {
                    scanner = adapter.getBluetoothLeScanner();
                } else {
                    scanner = null;
                }
                if (scanner == null) {
                    result.error("NO_SCANNER", "BluetoothLeScanner is unavailable.", null);
                    return;
                } else if (Build.VERSION.SDK_INT >= 31 && nativeBleGatt.activity.checkSelfPermission("android.permission.BLUETOOTH_SCAN") != 0) {
                    result.error("NO_PERMISSION", "BLUETOOTH_SCAN is not granted.", null);
                    return;
                } else if (nativeBleGatt.connectResult == null && (nativeBleGatt.discovered
                        || (nativeBleGatt.gatt == null && !nativeBleGatt.connecting && nativeBleGatt.prescanCallback == null))) {
                    // Any running main scan is stopped before the new callback replaces
                    // scanCallback.
                    nativeBleGatt.stopMainScan();
                    BleScanCallback bleScanCallback = new BleScanCallback(nativeBleGatt);
                    nativeBleGatt.scanCallback = bleScanCallback;
                    // An empty filter list applies no Android-side filter, so every advertisement
                    // reaches the callback.
                    java.util.List emptyList = kotlin.collections.CollectionsKt.emptyList();
                    ScanSettings.Builder builder = new ScanSettings.Builder();
                    // Scan mode 2 is SCAN_MODE_LOW_LATENCY and a report delay of 0 delivers each
                    // result at once. Callback type 1 is CALLBACK_TYPE_ALL_MATCHES, and legacy
                    // true limits results to legacy advertisements.
                    ScanSettings.Builder reportDelay = builder.setScanMode(2).setReportDelay(0L);
                    reportDelay.setCallbackType(1);
                    reportDelay.setLegacy(true);
                    try {
                        scanner.startScan(emptyList, reportDelay.build(), bleScanCallback);
                        nativeBleGatt.logEvent("Android native BLE: app scan started without Android-side filter.");
                        result.success(Boolean.TRUE);
                        return;
                    } catch (Throwable scanError) {
                        // Clears the callback on failure, so the object does not record a scan
                        // that never started.
                        nativeBleGatt.scanCallback = null;
                        result.error("SCAN_FAILED", "Native scan start failed: " + scanError.getMessage(), null);
                        return;
                    }
                } else {
                    result.error("BUSY", "Accessory connection is still being established.", null);
                    return;
                }
            case 17:
                NativeBleGatt nativeBleGatt2 = (NativeBleGatt) this.first;
                BluetoothDevice bluetoothDevice = (BluetoothDevice) this.second;
                // A connect already in progress makes this a no-op. The flag is set before
                // connectGatt, so a later kind-17 task also returns here.
                if (nativeBleGatt2.connecting) {
                    return;
                }
                if (bluetoothDevice == null) {
                    nativeBleGatt2.onConnectFailed("NO_DEVICE", "BluetoothDevice is unavailable.");
                    return;
                }
                nativeBleGatt2.connecting = true;
                nativeBleGatt2.logEvent("Android native BLE: using conservative TRANSPORT_LE connect path.");
                BluetoothGatt connectGatt;
                try {
                    // autoConnect false requests a direct connection, and transport 2 is
                    // TRANSPORT_LE. Connection events arrive on gattCallback.
                    connectGatt = bluetoothDevice.connectGatt(nativeBleGatt2.activity, false, nativeBleGatt2.gattCallback, 2);
                } catch (Throwable connectError) {
                    nativeBleGatt2.onConnectFailed("CONNECT_FAILED", "connectGatt failed: " + connectError.getMessage());
                    return;
                }
                // The handle is stored even when null, and a null result is then reported as a
                // connect failure.
                nativeBleGatt2.gatt = connectGatt;
                if (connectGatt == null) {
                    nativeBleGatt2.onConnectFailed("CONNECT_FAILED", "connectGatt returned null.");
                    return;
                }
                return;
            case 18:
                BluetoothGatt bluetoothGatt = (BluetoothGatt) this.first;
                NativeBleGatt nativeBleGatt3 = (NativeBleGatt) this.second;
                // Discovery starts only if this GATT is still the current one and services are not
                // yet discovered. A stale or already discovered GATT does nothing, and a false
                // from discoverServices fails the connection.
                if (bluetoothGatt == nativeBleGatt3.gatt && !nativeBleGatt3.discovered && !bluetoothGatt.discoverServices()) {
                    nativeBleGatt3.onConnectFailed("DISCOVER_FAILED", "discoverServices returned false.");
                    return;
                }
                return;
            case 19:
                MethodChannel.Result capacityResult = (MethodChannel.Result) this.first;
                LinkedHashMap capacityInfo = (LinkedHashMap) this.second;
                Object capacityTable = MainActivity.ntagCapacityByCode;
                // Returns the capacity map to the Flutter caller unchanged.
                capacityResult.success(capacityInfo);
                return;
            case 20:
                MainActivity exchangeActivity = (MainActivity) this.first;
                BluetoothDevice requestingDevice = (BluetoothDevice) this.second;
                MethodChannel methodChannel = exchangeActivity.cardExchangeChannel;
                // Without a channel the request is dropped. A null device or address becomes an
                // empty string, and a null name becomes a fixed fallback label before both go to
                // onExchangeRequest.
                if (methodChannel != null) {
                    String address = requestingDevice != null ? requestingDevice.getAddress() : null;
                    kotlin.Pair addressPair = new kotlin.Pair("deviceAddress", address == null ? "" : address);
                    String name = requestingDevice != null ? requestingDevice.getName() : null;
                    methodChannel.invokeMethod("onExchangeRequest", kotlin.collections.MapsKt.linkedMapOf(addressPair, new kotlin.Pair("deviceName", name == null ? "\u672a\u77e5\u8bbe\u5907" : name)));
                    return;
                }
                return;
            case 21:
                MainActivity receivingActivity = (MainActivity) this.first;
                String card = (String) this.second;
                MethodChannel methodChannel2 = receivingActivity.cardExchangeChannel;
                if (methodChannel2 != null) {
                    // Passes the received card string to the Flutter side only while the channel
                    // exists.
                    methodChannel2.invokeMethod("onCardReceived", card);
                    return;
                }
                return;
            case 22:
                MainActivity writeActivity = (MainActivity) this.first;
                Object writeResult = this.second;
                MethodChannel.Result pendingNfcResult = writeActivity.pendingNfcResult;
                // Completes only when a write is pending. Reader mode is turned off and the
                // pending fields are cleared before success, so the result is answered once and a
                // later completion finds nothing pending.
                if (pendingNfcResult != null) {
                    NfcAdapter nfcAdapter = writeActivity.nfcAdapter;
                    if (nfcAdapter != null) {
                        nfcAdapter.disableReaderMode(writeActivity);
                    }
                    writeActivity.pendingNfcResult = null;
                    writeActivity.pendingNfcMessage = null;
                    writeActivity.nfcWriteActive = false;
                    pendingNfcResult.success(writeResult);
                    // writeResult must be a Map here, because the log line reads its url entry.
                    Log.d("MainActivity", "\u2705 NFC tag write success: " + ((Map) writeResult).get("url"));
                    return;
                }
                return;
            case 23:
                MainActivity failedActivity = (MainActivity) this.first;
                BridgeException bridgeException = (BridgeException) this.second;
                Object capacityTable2 = MainActivity.ntagCapacityByCode;
                String reason = bridgeException.reason;
                String message = bridgeException.getMessage();
                // Falls back to a fixed message when the exception carries none. The error code
                // sent to Flutter is the exception's reason.
                if (message == null) {
                    message = "NFC \u6807\u7b7e\u5199\u5165\u5931\u8d25";
                }
                MethodChannel.Result pendingNfcResult2 = failedActivity.pendingNfcResult;
                // Same teardown order as the success path: disable reader mode, clear the pending
                // state, then report the error once.
                if (pendingNfcResult2 != null) {
                    NfcAdapter nfcAdapter2 = failedActivity.nfcAdapter;
                    if (nfcAdapter2 != null) {
                        nfcAdapter2.disableReaderMode(failedActivity);
                    }
                    failedActivity.pendingNfcResult = null;
                    failedActivity.pendingNfcMessage = null;
                    failedActivity.nfcWriteActive = false;
                    pendingNfcResult2.error(reason, message, null);
                    return;
                }
                return;
            case 24:
                MainActivity errorActivity = (MainActivity) this.first;
                Exception exc = (Exception) this.second;
                Object capacityTable3 = MainActivity.ntagCapacityByCode;
                String message2 = exc.getMessage();
                // Same cleanup as kind 23, but any other exception is reported under the fixed
                // code NFC_WRITE_FAILED.
                if (message2 == null) {
                    message2 = "NFC \u6807\u7b7e\u5199\u5165\u5931\u8d25";
                }
                MethodChannel.Result pendingNfcResult3 = errorActivity.pendingNfcResult;
                if (pendingNfcResult3 != null) {
                    NfcAdapter nfcAdapter3 = errorActivity.nfcAdapter;
                    if (nfcAdapter3 != null) {
                        nfcAdapter3.disableReaderMode(errorActivity);
                    }
                    errorActivity.pendingNfcResult = null;
                    errorActivity.pendingNfcMessage = null;
                    errorActivity.nfcWriteActive = false;
                    pendingNfcResult3.error("NFC_WRITE_FAILED", message2, null);
                    return;
                }
                return;
            case 25:
                OAuthWebViewActivity oAuthWebViewActivity = (OAuthWebViewActivity) this.first;
                String url = (String) this.second;
                View view = oAuthWebViewActivity.progressBar;
                // Shows the progress bar and then loads the URL with the activity's
                // Accept-Language header. If either view was never assigned, the Kotlin intrinsic
                // throws an uninitialized-property exception that names it.
                if (view != null) {
                    view.setVisibility(0);
                    WebView webView = oAuthWebViewActivity.webView;
                    if (webView != null) {
                        webView.loadUrl(url, kotlin.collections.MapsKt.mapOf(new kotlin.Pair("Accept-Language", oAuthWebViewActivity.acceptLanguage)));
                        return;
                    }
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("webView");
                    throw null;
                }
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("progressBar");
                throw null;
            case 26:
                ResonancePlugin plugin = (ResonancePlugin) this.first;
                String deviceId = (String) this.second;
                // Tells the Flutter side that a guest left, passing the id under the key deviceId.
                plugin.channel.invokeMethod("onGuestLeft", kotlin.collections.MapsKt.mapOf(new kotlin.Pair("deviceId", deviceId)));
                return;
            case 27:
                ModelBadgeView modelBadgeView = (ModelBadgeView) this.first;
                String badgeText = (String) this.second;
                // Reuses the view tagged social_badge_fallback when present, so repeated calls
                // update one badge instead of stacking new views.
                TextView existingBadge = (TextView) modelBadgeView.container.findViewWithTag("social_badge_fallback");
                if (existingBadge != null) {
                    existingBadge.setText(badgeText);
                    return;
                }
                TextView textView = new TextView(modelBadgeView.context);
                textView.setTag("social_badge_fallback");
                textView.setText(badgeText);
                textView.setTextColor(Color.parseColor("#D3D7DD"));
                textView.setTextSize(13.0f);
                // Gravity 17 is CENTER, and the -1 layout params are MATCH_PARENT, so the badge
                // fills the container in both directions.
                textView.setGravity(17);
                textView.setBackgroundColor(Color.parseColor("#101418"));
                modelBadgeView.container.addView(textView, new FrameLayout.LayoutParams(-1, -1));
                return;
            case 28:
                ((FontRequestCallback) this.first).onTypefaceReady((Typeface) this.second);
                return;
            default:
                // Any kind without its own case lands here. It looks up the bundle for the
                // variant's URI in the source's tracker and calls refresh(true) on it.
                PlaylistLoader loader = (PlaylistLoader) this.first;
                PlaylistVariant variant = (PlaylistVariant) this.second;
                Uri uri = variant.uri;
                ((PlaylistBundle) ((PlaylistSource) loader.owner.value).tracker.playlistBundles.get(uri)).refresh(true);
                return;
        }
    }
}
