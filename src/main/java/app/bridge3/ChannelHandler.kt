/*
 * Routes Flutter MethodChannel calls to Android features: toasts, NFC card emulation and tag
 * writing, geofences, BLE advertising with a GATT card-exchange server, a radar notification, the
 * native splash theme, privacy consent, integrity checks, image conversion, an OAuth web view,
 * screen security, crash reports and device settings. One ChannelHandler is built per channel with
 * a route number, and onMethodCall picks the feature by route and then the operation by method
 * name. Shared state lives on the MainActivity passed in and in static fields of MainActivity and
 * NfcCardService, so handlers on different routes see each other's changes. Some operations park
 * the MethodChannel.Result on the activity or hand it to a callback or thread, which leaves the
 * reply to that holder. A non-null parked result such as pendingNfcResult or pendingActivityResult
 * is what marks that operation busy.
 */
package app.bridge3

import android.Manifest
import android.app.ActivityOptions
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.bluetooth.le.AdvertiseData
import android.bluetooth.le.AdvertiseSettings
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ImageDecoder
import android.graphics.Rect
import android.location.LocationManager
import android.net.Uri
import android.nfc.cardemulation.CardEmulation
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.ParcelUuid
import android.os.PowerManager
import android.os.SystemClock
import android.provider.Settings
import android.util.Log
import android.view.WindowManager
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.webkit.WebViewFeature
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingRequest
import com.evsarix.fursuittv.HomeWidgetBootReceiver
import com.evsarix.fursuittv.MainActivity
import com.evsarix.fursuittv.NativeGuard
import com.evsarix.fursuittv.NfcCardService
import com.evsarix.fursuittv.OAuthWebViewActivity
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.io.ByteArrayOutputStream
import java.io.File
import java.nio.ByteBuffer
import java.util.Locale
import java.util.UUID
import kotlin.math.roundToInt
import org.json.JSONObject

/**
 * 按 route 分派各个 MethodChannel 的调用。
 */
class ChannelHandler(
    private val activity: MainActivity,
    private val route: Int
) : MethodChannel.MethodCallHandler {

    /**
     * Selection is two-level: the route fixed at construction chooses a branch, and the call's
     * method name chooses the operation inside it. A name the branch does not know gets
     * notImplemented. Any route outside 0 to 14 falls to the push-token branch at the end. A
     * branch answers the result itself, passes it to a helper, callback or thread, or parks it on
     * the activity.
     */
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (route) {
            0 -> {
                val c = activity
                val method = call.method
                when (method) {
                    "showToast" -> {
                        val message = call.argument<String>("message") ?: ""
                        val duration = call.argument<String>("duration") ?: "short"
                        // The toast is posted to the UI thread, but the reply on the following
                        // lines is sent at once, so the Dart caller does not wait for the toast to
                        // show. Any duration other than "long", including a missing one, gives the
                        // short toast.
                        c.runOnUiThread {
                            if (duration == "long") {
                                Toast.makeText(c, message, Toast.LENGTH_LONG).show()
                            } else {
                                Toast.makeText(c, message, Toast.LENGTH_SHORT).show()
                            }
                        }
                        result.success(null)
                    }
                    else -> result.notImplemented()
                }
            }
            1 -> {
                val c = activity
                when (call.method) {
                    "stopNfcEmulation" -> {
                        try {
                            // Stopping only turns the HomeWidgets emulation flag off.
                            // NfcCardService.profileUrl and its cached bytes stay as they are, and
                            // startNfcEmulation resets them on the next start.
                            HomeWidgets.setNfcEmulation(false)
                            Log.d("MainActivity", "⏹️ NFC Emulation Stopped")
                            result.success(mapOf("success" to true))
                        } catch (e: Exception) {
                            Log.e("MainActivity", "Error stopping NFC: ${e.message}", e)
                            result.error("NFC_ERROR", e.message, null)
                        }
                    }
                    "getPendingDeepLink" -> {
                        // Reading pendingDeepLinkData and then setting it to null makes the deep
                        // link one-shot. Whichever of getPendingDeepLink or
                        // getPendingDeepLinkRoute runs first consumes it, and the other then gets
                        // null. This variant casts the stored value to a Map and returns only its
                        // "username" entry as a nullable String.
                        val pending = MainActivity.pendingDeepLinkData
                        MainActivity.pendingDeepLinkData = null
                        result.success(if (pending != null) (pending as Map<*, *>)["username"] as String? else null)
                    }
                    "enableCardEmulation" -> {
                        try {
                            // This only reports status and changes no setting: isDefault tells
                            // whether NfcCardService is the default service in the payment
                            // category. With no adapter, both flags come back false instead of an
                            // error.
                            val adapter = c.nfcAdapter
                            if (adapter != null) {
                                val isDefault = CardEmulation.getInstance(adapter)
                                    .isDefaultServiceForCategory(
                                        ComponentName(c, NfcCardService::class.java),
                                        "payment"
                                    )
                                result.success(mapOf("success" to true, "isDefault" to isDefault))
                            } else {
                                result.success(mapOf("success" to false, "isDefault" to false))
                            }
                        } catch (e: Exception) {
                            result.error("NFC_ERROR", e.message, null)
                        }
                    }
                    "cancelNfcWrite" -> {
                        // cancelNfcWrite gets the message for a canceled write, and whatever it
                        // returns is passed straight back to the caller.
                        result.success(c.cancelNfcWrite("NFC 写入已取消"))
                    }
                    "setNfcUrl" -> {
                        val url = call.argument<String>("url")
                        if (url != null) {
                            // Clearing ndefBytes and ccBytes together with the URL change keeps no
                            // bytes built for the previous URL cached next to the new one.
                            NfcCardService.profileUrl = url
                            NfcCardService.ndefBytes = null
                            NfcCardService.ccBytes = null
                            Log.d("NfcCardService", "URL updated to: $url")
                            Log.d("MainActivity", "NFC URL updated to: $url")
                            result.success(true)
                        } else {
                            result.error("INVALID_ARGUMENT", "URL cannot be null", null)
                        }
                    }
                    "getNfcUrl" -> {
                        result.success(NfcCardService.profileUrl)
                    }
                    "getPendingDeepLinkRoute" -> {
                        val pending = MainActivity.pendingDeepLinkData
                        MainActivity.pendingDeepLinkData = null
                        result.success(pending)
                    }
                    "refreshHomeWidgets" -> {
                        c.refreshHomeWidgets()
                        result.success(true)
                    }
                    "writeNfcUrl" -> {
                        // The guards run in this order: no adapter, adapter switched off, a write
                        // already waiting in pendingNfcResult, then the username checks. Each
                        // failure answers with its own error code and returns before any activity
                        // field is touched.
                        val username = call.argument<String>("username")
                        val adapter = c.nfcAdapter
                        if (adapter == null) {
                            result.error("NFC_NOT_SUPPORTED", "当前设备不支持 NFC", null)
                            return
                        }
                        if (!adapter.isEnabled) {
                            result.error("NFC_DISABLED", "请先在系统设置中开启 NFC", null)
                            return
                        }
                        if (c.pendingNfcResult != null) {
                            result.error("NFC_WRITE_BUSY", "已有 NFC 写入任务正在等待标签", null)
                            return
                        }
                        // The name is trimmed, then every leading '@' is stripped, and an empty
                        // leftover becomes null. For example "  @@alice " becomes "alice", and " @
                        // " becomes null and is rejected below.
                        val handle = username?.trim()?.trimStart('@')?.takeIf { it.isNotEmpty() }
                        if (handle == null) {
                            result.error("INVALID_ARGUMENT", "Username cannot be null or empty", null)
                            return
                        }
                        // A handle longer than 80 characters, or one holding '/', '\', '?' or '#',
                        // is refused, because those characters would change the path, query or
                        // fragment of the URL built next. Uri.encode then percent-encodes the
                        // rest, such as spaces or non-ASCII letters.
                        if (handle.length > 80 ||
                            handle.any { it == '/' || it == '\\' || it == '?' || it == '#' }
                        ) {
                            result.error("INVALID_ARGUMENT", "Username contains unsupported URL characters", null)
                            return
                        }
                        val url = "https://cards.example/@" + Uri.encode(handle)
                        // On the normal path the result is not answered here. It is parked in
                        // pendingNfcResult with the target URL in pendingNfcMessage until activity
                        // code answers and clears it. Meanwhile the busy guard above refuses any
                        // second writeNfcUrl. nfcWriteActive starts false for the new write.
                        c.pendingNfcResult = result
                        c.pendingNfcMessage = url
                        c.nfcWriteActive = false
                        try {
                            adapter.enableReaderMode(c, NfcReaderCallback(c), 271, null)
                            Log.d("MainActivity", "✍️ NFC write waiting for tag: $url")
                        } catch (e: Exception) {
                            // If enabling reader mode throws, the three fields go back to their
                            // idle values before the error is sent, so a later writeNfcUrl is not
                            // refused as busy.
                            c.pendingNfcResult = null
                            c.pendingNfcMessage = null
                            c.nfcWriteActive = false
                            result.error("NFC_ERROR", e.message ?: "无法启动 NFC 写入", null)
                        }
                    }
                    "startNfcEmulation" -> {
                        val username = call.argument<String>("username")
                        if (username.isNullOrBlank()) {
                            result.error("INVALID_ARGUMENT", "Username cannot be null or empty", null)
                            return
                        }
                        try {
                            // Here the username goes into the URL as given, without trimming,
                            // stripping or encoding. Only a null or blank value is refused above.
                            val url = "https://cards.example/@$username"
                            NfcCardService.profileUrl = url
                            NfcCardService.ndefBytes = null
                            NfcCardService.ccBytes = null
                            Log.d("NfcCardService", "URL updated to: $url")
                            // The DeviceQuirks device check is copied into the NfcCardService mode
                            // flag, so the card service and this handler agree on which mode is
                            // active.
                            val xiaomiMode = DeviceQuirks.isXiaomiDevice()
                            NfcCardService.xiaomiMode = xiaomiMode
                            // In the special mode the cached NDEF and CC bytes are cleared a
                            // second time, and the DeviceQuirks HCE step runs with the activity
                            // and its adapter. In both modes, HomeWidgets is then flagged as
                            // emulating.
                            if (xiaomiMode) {
                                NfcCardService.ndefBytes = null
                                NfcCardService.ccBytes = null
                                Log.w("NfcCardService", "🔧 XIAOMI MODE ENABLED - 特殊处理已激活")
                                Log.w("NfcCardService", "   - 禁用缓存，每次请求重新生成数据")
                                Log.w("NfcCardService", "   - 使用更宽松的 APDU 命令匹配")
                                Log.w("NfcCardService", "   - 优化数据包大小以提高兼容性")
                            } else {
                                Log.d("NfcCardService", "Standard NFC mode")
                            }
                            if (xiaomiMode) {
                                DeviceQuirks.enableXiaomiHce(c, c.nfcAdapter)
                            }
                            HomeWidgets.setNfcEmulation(true)
                            val adapter = c.nfcAdapter
                            if (adapter != null) {
                                val isDefault = CardEmulation.getInstance(adapter)
                                    .isDefaultServiceForCategory(
                                        ComponentName(c, NfcCardService::class.java),
                                        "payment"
                                    )
                                Log.d("MainActivity", "✅ NFC Emulation Started: $url")
                                if (xiaomiMode) {
                                    Log.w("MainActivity", "🔧 小米设备特殊模式已启用")
                                    if (!isDefault) {
                                        Log.e(
                                            "MainActivity",
                                            "⚠️ 警告：小米设备未设置为默认支付应用，NFC 模拟可能无法正常工作"
                                        )
                                    }
                                }
                                // needSetDefault is true only when the special mode is on and the
                                // service is not the default payment service. For example, special
                                // mode with isDefault false gives true, while standard mode gives
                                // false whatever isDefault is.
                                result.success(
                                    mapOf(
                                        "success" to true,
                                        "url" to url,
                                        "isDefault" to isDefault,
                                        "xiaomiMode" to xiaomiMode,
                                        "needSetDefault" to (xiaomiMode && !isDefault)
                                    )
                                )
                            } else {
                                result.error("NFC_NOT_SUPPORTED", "NFC adapter not available", null)
                            }
                        } catch (e: Exception) {
                            Log.e("MainActivity", "Error starting NFC: ${e.message}", e)
                            result.error("NFC_ERROR", e.message, null)
                        }
                    }
                    "checkNfcSupport" -> {
                        // This never answers with an error. A device without an adapter reports
                        // supported false and enabled false.
                        val adapter = c.nfcAdapter
                        result.success(
                            mapOf(
                                "supported" to (adapter != null),
                                "enabled" to (adapter?.isEnabled ?: false)
                            )
                        )
                    }
                    else -> result.notImplemented()
                }
            }
            2 -> {
                val c = activity
                val METHOD_REGISTER_GEOFENCES = "registerGeofences"
                val METHOD_CLEAR_GEOFENCES = "clearGeofences"
                when (call.method) {
                    METHOD_REGISTER_GEOFENCES -> {
                        // Both geofence methods need the geofencePrefs helper on the activity.
                        // Until it is set, they answer GEOFENCE_NOT_READY and touch nothing.
                        val geofencePrefs = c.geofencePrefs ?: run {
                            result.error("GEOFENCE_NOT_READY", "Geofence helper not initialized", null)
                            return
                        }
                        val geofences = call.argument<List<Map<String, Any?>>>("geofences")
                        if (geofences == null) {
                            result.error("INVALID_ARGUMENT", "geofences is required", null)
                            return
                        }

                        val nowMs = System.currentTimeMillis()
                        val activeGeofences = ArrayList<Geofence>()
                        // The metadata store is cleared in the same edit that writes the new
                        // entries. After apply it therefore holds only this call's geofences, and
                        // entries from earlier calls are gone even when the new list yields none.
                        val metaEditor = geofencePrefs.prefs.edit()
                        metaEditor.clear()

                        // Entries missing an id, latitude or longitude are skipped without an
                        // error. Radius defaults to 2000 metres and gatheringId to 0. A missing
                        // endTimeUtcMs becomes 0, which makes remainingMs negative, so that entry
                        // is skipped as well.
                        geofences.forEach { item ->
                            val id = item["id"]?.toString() ?: return@forEach
                            val latitude = (item["latitude"] as? Number)?.toDouble() ?: return@forEach
                            val longitude = (item["longitude"] as? Number)?.toDouble() ?: return@forEach
                            val radius = (item["radius"] as? Number)?.toFloat() ?: 2000f
                            val endTimeUtcMs = (item["endTimeUtcMs"] as? Number)?.toLong() ?: 0L
                            val gatheringId = (item["gatheringId"] as? Number)?.toInt() ?: 0
                            val title = item["title"]?.toString().orEmpty()

                            // The time left becomes the geofence expiration. An end time 90
                            // minutes ahead gives remainingMs 5,400,000. An end time now or in the
                            // past drops the entry before any metadata is written for it.
                            val remainingMs = endTimeUtcMs - nowMs
                            if (remainingMs <= 0L) {
                                return@forEach
                            }

                            // Each fence reports enter, exit and dwell. The loitering delay of 3 ×
                            // 60 × 1000 = 180,000 ms means dwell fires after three minutes inside.
                            // The responsiveness of 900,000 ms lets alerts arrive up to fifteen
                            // minutes late.
                            activeGeofences.add(
                                Geofence.Builder()
                                    .setRequestId(id)
                                    .setCircularRegion(latitude, longitude, radius)
                                    .setExpirationDuration(remainingMs)
                                    .setTransitionTypes(
                                        Geofence.GEOFENCE_TRANSITION_ENTER or
                                            Geofence.GEOFENCE_TRANSITION_EXIT or
                                            Geofence.GEOFENCE_TRANSITION_DWELL
                                    )
                                    .setLoiteringDelay(3 * 60 * 1000)
                                    .setNotificationResponsiveness(15 * 60 * 1000)
                                    .build()
                            )

                            // Metadata is stored under "geofence_meta_" plus the request id, the
                            // same id a geofence event reports. That event can then be matched to
                            // its gathering id, title and end time.
                            val meta = JSONObject()
                                .put("gatheringId", gatheringId)
                                .put("title", title)
                                .put("endTimeUtcMs", endTimeUtcMs)
                            metaEditor.putString("geofence_meta_$id", meta.toString())
                        }

                        // apply writes the metadata asynchronously and before the old fences are
                        // removed. The metadata never lags behind the registration that follows.
                        metaEditor.apply()
                        // 先移除旧的地理围栏，完成后再注册新的
                        geofencePrefs.store
                            .removeGeofences(geofencePrefs.lazyStore.value)
                            .addOnCompleteListener {
                                // The completion listener fires whether the removal succeeded or
                                // failed, so a failed removal still goes on to register the new
                                // set. An empty active list answers 0 and adds nothing.
                                if (activeGeofences.isEmpty()) {
                                    result.success(0)
                                    return@addOnCompleteListener
                                }
                                // INITIAL_TRIGGER_ENTER makes a fence that already contains the
                                // device fire enter right after registration, instead of waiting
                                // for the next crossing.
                                val request = GeofencingRequest.Builder()
                                    .setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER)
                                    .addGeofences(activeGeofences)
                                    .build()
                                geofencePrefs.store
                                    .addGeofences(request, geofencePrefs.lazyStore.value)
                                    .addOnSuccessListener {
                                        // The reply is the number of fences added. For example,
                                        // three entries with one already expired give 2.
                                        result.success(activeGeofences.size)
                                    }
                                    .addOnFailureListener { error ->
                                        result.error("GEOFENCE_ADD_FAILED", error.message, null)
                                    }
                            }
                    }
                    METHOD_CLEAR_GEOFENCES -> {
                        val geofencePrefs = c.geofencePrefs ?: run {
                            result.error("GEOFENCE_NOT_READY", "Geofence helper not initialized", null)
                            return
                        }

                        geofencePrefs.store
                            .removeGeofences(geofencePrefs.lazyStore.value)
                            .addOnCompleteListener { task ->
                                if (task.isSuccessful) {
                                    // Metadata is wiped only when the removal succeeded. On
                                    // failure the stored entries still describe fences that may
                                    // remain registered.
                                    geofencePrefs.prefs.edit().clear().apply()
                                    result.success(true)
                                } else {
                                    result.error("GEOFENCE_REMOVE_FAILED", "清理失败", null)
                                }
                            }
                    }
                    else -> result.notImplemented()
                }
            }
            3 -> {
                handleAdvertising(call, result)
            }
            4 -> {
                val c = activity
                val METHOD_SHOW_RADAR_NOTIFICATION = "showRadarNotification"
                val METHOD_HIDE_RADAR_NOTIFICATION = "hideRadarNotification"
                val METHOD_GET_RADAR_NOTIFICATION_CAPABILITIES = "getRadarNotificationCapabilities"
                val METHOD_UPDATE_RADAR_NOTIFICATION = "updateRadarNotification"
                val TAG_RADAR = "RadarNotification"
                when (call.method) {
                    METHOD_SHOW_RADAR_NOTIFICATION -> {
                        val username = call.argument<String>("username") ?: "Unknown"
                        val discoveredCount = call.argument<Int>("discoveredCount") ?: 0
                        val isScanning = call.argument<Boolean>("isScanning") ?: false

                        // With no radarNotifier, or without permission to post notifications,
                        // nothing is shown, yet the call still answers true. Show and update share
                        // this path and differ only in their log text.
                        c.radarNotifier?.let { notifier ->
                            if (!notifier.canPostNotifications()) {
                                Log.d(TAG_RADAR, "⏭️ 通知权限未授权，跳过雷达通知渠道")
                            } else {
                                notifier.createChannel()

                                val notification = notifier.buildNotification(discoveredCount, username, isScanning)
                                // lastNotifiedAt uses the elapsedRealtime clock, which wall-clock
                                // changes do not affect. When paused is false, it is set true and
                                // refreshTask is scheduled five seconds out. removeCallbacks first
                                // keeps at most one copy pending. While paused stays true, later
                                // calls do not reschedule. The fixed id 1001 makes each notify
                                // replace the previous notification instead of stacking a new one.
                                notifier.lastNotifiedAt = SystemClock.elapsedRealtime()
                                if (!notifier.paused) {
                                    notifier.paused = true
                                    notifier.mainHandler.removeCallbacks(notifier.refreshTask)
                                    notifier.mainHandler.postDelayed(notifier.refreshTask, 5000L)
                                }
                                notifier.notificationManager.notify(1001, notification)
                                Log.d(TAG_RADAR, "📢 通知已显示: @$username - 已发现 $discoveredCount 位")
                                // The Live Updates log line appears only on SDK 36 or later, and
                                // only when the notifier requested live updates.
                                if (Build.VERSION.SDK_INT >= 36 && notifier.liveUpdatesRequested) {
                                    Log.d(
                                        TAG_RADAR,
                                        "✅ [LiveUpdates] 雷达通知发送成功(show): @$username discovered=$discoveredCount scanning=$isScanning"
                                    )
                                }
                            }
                        }
                        result.success(true)
                    }
                    METHOD_UPDATE_RADAR_NOTIFICATION -> {
                        val username = call.argument<String>("username") ?: "Unknown"
                        val discoveredCount = call.argument<Int>("discoveredCount") ?: 0
                        val isScanning = call.argument<Boolean>("isScanning") ?: false

                        c.radarNotifier?.let { notifier ->
                            if (!notifier.canPostNotifications()) {
                                Log.d(TAG_RADAR, "⏭️ 通知权限未授权，跳过雷达通知更新")
                            } else {
                                notifier.createChannel()

                                val notification = notifier.buildNotification(discoveredCount, username, isScanning)
                                notifier.lastNotifiedAt = SystemClock.elapsedRealtime()
                                if (!notifier.paused) {
                                    notifier.paused = true
                                    notifier.mainHandler.removeCallbacks(notifier.refreshTask)
                                    notifier.mainHandler.postDelayed(notifier.refreshTask, 5000L)
                                }
                                notifier.notificationManager.notify(1001, notification)
                                Log.d(TAG_RADAR, "🔄 通知已更新: @$username - 已发现 $discoveredCount 位")
                                if (Build.VERSION.SDK_INT >= 36 && notifier.liveUpdatesRequested) {
                                    Log.d(
                                        TAG_RADAR,
                                        "✅ [LiveUpdates] 雷达通知发送成功(update): @$username discovered=$discoveredCount scanning=$isScanning"
                                    )
                                }
                            }
                        }
                        result.success(true)
                    }
                    METHOD_HIDE_RADAR_NOTIFICATION -> {
                        // Hiding undoes the show path's timer state: lastNotifiedAt returns to 0,
                        // paused to false, and the pending refreshTask is removed. A later show
                        // therefore schedules a fresh refresh before notification 1001 is posted
                        // again.
                        c.radarNotifier?.let { notifier ->
                            notifier.lastNotifiedAt = 0L
                            notifier.paused = false
                            notifier.mainHandler.removeCallbacks(notifier.refreshTask)
                            notifier.notificationManager.cancel(1001)
                            Log.d(TAG_RADAR, "❌ 通知已隐藏")
                        }
                        result.success(true)
                    }
                    METHOD_GET_RADAR_NOTIFICATION_CAPABILITIES -> {
                        // Without a notifier, a fixed map reports helper_not_ready together with
                        // the current SDK level.
                        val capabilities =
                            c.radarNotifier?.checkLiveUpdateSupport() ?: mapOf(
                                "supportsLiveUpdates" to false,
                                "reason" to "helper_not_ready",
                                "sdkInt" to Build.VERSION.SDK_INT
                            )
                        // Only a Boolean true counts as supported. A missing key, or a string
                        // "true", becomes false and overwrites the copied entry. The added "mode"
                        // is derived from that one flag, either live_updates or
                        // notification_fallback.
                        val supported = capabilities["supportsLiveUpdates"] == true
                        val payload = mutableMapOf<String, Any?>().apply {
                            putAll(capabilities)
                            put("supportsLiveUpdates", supported)
                            put("mode", if (supported) "live_updates" else "notification_fallback")
                        }
                        result.success(payload)
                    }
                    else -> result.notImplemented()
                }
            }
            5 -> {
                val c = activity
                val METHOD_RESPOND_TO_EXCHANGE = "respondToExchange"
                val METHOD_DISCONNECT_DEVICE = "disconnectDevice"
                when (call.method) {
                    METHOD_RESPOND_TO_EXCHANGE -> {
                        val response = call.argument<String>("response")
                        if (response != null) {
                            // exchangeResponse is stored before the Bluetooth send, so it stays
                            // set even if the notification below fails.
                            c.exchangeResponse = response

                            // These are the service and response-characteristic UUIDs that
                            // startAdvertising registers. Without that server, getService returns
                            // null and nothing is sent, yet the call still answers true.
                            val CARD_EXCHANGE_CHARACTERISTIC_UUID_5 = UUID.fromString("0000FF13-0000-1000-8000-00805F9B34FB")
                            val SERVICE_UUID_5 = UUID.fromString("0000FF10-0000-1000-8000-00805F9B34FB")

                            try {
                                val service = c.gattServer?.getService(SERVICE_UUID_5)
                                val characteristic = service?.getCharacteristic(CARD_EXCHANGE_CHARACTERISTIC_UUID_5)

                                if (characteristic != null) {
                                    characteristic.value = response.toByteArray()

                                    // Every device in seenIdentifiers gets the notification, not
                                    // only connectedDevice. A send error is logged, not reported,
                                    // and the reply below is still true.
                                    for (device in c.seenIdentifiers) {
                                        c.gattServer?.notifyCharacteristicChanged(device, characteristic, false)
                                        Log.d("MainActivity", "📤 [CardExchange] 发送通知到 ${device.address}: $response")
                                    }
                                }
                            } catch (e: Exception) {
                                Log.e("MainActivity", "❌ [CardExchange] 发送通知失败: ${e.message}")
                            }

                            result.success(true)
                        } else {
                            result.error("INVALID_ARGUMENT", "Response cannot be null", null)
                        }
                    }
                    METHOD_DISCONNECT_DEVICE -> {
                        // Only connectedDevice is disconnected, and then it and exchangeResponse
                        // are cleared. Devices listed in seenIdentifiers stay listed.
                        c.connectedDevice?.let { device ->
                            c.gattServer?.cancelConnection(device)
                        }
                        c.connectedDevice = null
                        c.exchangeResponse = null
                        result.success(true)
                    }
                    else -> result.notImplemented()
                }
            }
            6 -> {
                handleCardExchange(call, result)
            }
            7 -> {
                val c = activity
                val METHOD_UPDATE_THEME = "updateTheme"
                if (call.method == METHOD_UPDATE_THEME) {
                    // Colors arrive as Number because the Flutter codec sends integers beyond 32
                    // bits as Long. toInt keeps the low 32 bits, so an opaque ARGB value such as
                    // 0xFF112233, sent as the Long 4279312947, becomes the same bit pattern as a
                    // negative Int.
                    val background = call.argument<Number>("backgroundColor")?.toInt()
                    val accent = call.argument<Number>("accentColor")?.toInt()
                    val isLight = call.argument<Boolean>("isLight") ?: false
                    if (background == null || accent == null) {
                        result.error("INVALID_THEME", "Splash theme colors are required", null)
                    } else {
                        // The colors are written to the "fursuit_native_splash" preferences as
                        // background, accent and is_light. They are also applied to
                        // nativeSplashView if one exists. A missing isLight is stored as false.
                        c.getSharedPreferences("fursuit_native_splash", Context.MODE_PRIVATE)
                            .edit()
                            .putInt("background", background)
                            .putInt("accent", accent)
                            .putBoolean("is_light", isLight)
                            .apply()
                        c.nativeSplashView?.setColors(background, accent, isLight)
                        result.success(true)
                    }
                } else {
                    result.notImplemented()
                }
            }
            8 -> {
                handleDeviceSettings(call, result)
            }
            9 -> {
                handleIntegrity(call, result)
            }
            10 -> {
                val c = activity
                val METHOD_APPLY_PRIVACY_CONSENT = "applyPrivacyConsent"
                val METHOD_BOOTSTRAP_HUAWEI_MAP_IDENTITY = "bootstrapHuaweiMapIdentity"
                if (call.method == METHOD_APPLY_PRIVACY_CONSENT) {
                    // applied starts true and turns false only if a step throws. The consent flag
                    // is written first, so consent stays recorded even when a later step fails and
                    // the call answers false.
                    var applied = true
                    try {
                        // FlutterSharedPreferences with the "flutter." key prefix is where
                        // Flutter's shared_preferences plugin stores values, so Dart code reads
                        // this flag as fursuit_privacy_consent_accepted_v2.
                        val prefs = c.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE)
                        prefs.edit().putBoolean("flutter.fursuit_privacy_consent_accepted_v2", true).apply()

                        // 同意隐私政策后禁用开机广播接收器
                        val widgetReceiver = ComponentName(c, HomeWidgetBootReceiver::class.java)
                        c.packageManager.setComponentEnabledSetting(
                            widgetReceiver,
                            PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                            PackageManager.DONT_KILL_APP
                        )
                        // The service inits, the widget refresh and the periodic integrity checks
                        // run only after consent is stored. An exception in one step skips every
                        // step after it.
                        val appContext = c.applicationContext
                        HomeWidgets.initPushServices(appContext)
                        HomeWidgets.initMapServices(appContext)
                        HomeWidgets.initDeviceServices(appContext)
                        c.refreshHomeWidgets()

                        val checker = c.integrityChecker
                        if (checker != null) {
                            IntegrityChecker.startPeriodicChecks(checker)
                        }
                    } catch (e: Exception) {
                        Log.e("MainActivity", "apply privacy consent failed: ${e.message}", e)
                        applied = false
                    }
                    result.success(applied)
                } else if (call.method == METHOD_BOOTSTRAP_HUAWEI_MAP_IDENTITY) {
                    val appContext = c.applicationContext
                    result.success(HomeWidgets.bootstrapMapIdentity(appContext))
                } else {
                    result.notImplemented()
                }
            }
            11 -> {
                handleImageConversion(call, result)
            }
            12 -> {
                handleOAuthWebView(call, result)
            }
            13 -> {
                handleScreenSecurity(call, result)
            }
            14 -> {
                handleCrashReports(call, result)
            }
            else -> {
                // Route numbers not matched above land here. getToken and getDeviceInfo use the
                // application context. "register" starts ProbeTask in mode 1 on a new thread and
                // hands it the result, so no reply is sent from this method.
                val c = activity
                val METHOD_GET_TOKEN = "getToken"
                val METHOD_GET_DEVICE_INFO = "getDeviceInfo"
                when (call.method) {
                    METHOD_GET_TOKEN -> {
                        val appContext = c.applicationContext
                        result.success(HomeWidgets.fetchRegId(appContext))
                    }
                    METHOD_GET_DEVICE_INFO -> {
                        val appContext = c.applicationContext
                        result.success(HomeWidgets.buildPushDeviceInfo(appContext))
                    }
                    "register" -> {
                        Thread(ProbeTask(c, result, 1)).start()
                    }
                    else -> result.notImplemented()
                }
            }
        }
    }

    /**
     * The demo sync advertisement is tracked in gattCallback and gattServerOpen. The radar
     * advertisement is tracked in advertiseCallback and advertising. Each start method checks its
     * own fields.
     */
    private fun handleAdvertising(call: MethodCall, result: MethodChannel.Result) {
        val c = activity
        val METHOD_START_ADVERTISING = "startAdvertising"
        val METHOD_STOP_ADVERTISING = "stopAdvertising"
        val METHOD_IS_ADVERTISING = "isAdvertising"
        val METHOD_START_DEMO_SYNC_ADVERTISING = "startDemoSyncAdvertising"
        val METHOD_STOP_DEMO_SYNC_ADVERTISING = "stopDemoSyncAdvertising"
        val TAG = "MainActivity"
        when (call.method) {
            METHOD_IS_ADVERTISING -> {
                // isAdvertising reports only the radar flag, which the demo sync path in this
                // method never sets.
                result.success(c.advertising)
            }
            METHOD_START_DEMO_SYNC_ADVERTISING -> {
                val payload = call.argument<ByteArray>("payload")
                // A null or zero-length payload is refused before Bluetooth is touched.
                if (payload == null || payload.isEmpty()) {
                    result.error("INVALID_ARGUMENT", "payload cannot be null or empty", null)
                    return
                }
                try {
                    // initBluetoothAdapter runs before bluetoothAdapter and bleAdvertiser are
                    // read. The checks then go from a missing adapter, to a disabled one, to a
                    // missing advertiser.
                    c.initBluetoothAdapter()
                    if (c.bluetoothAdapter == null) {
                        result.error("BLE_NOT_SUPPORTED", "Bluetooth adapter not available", null)
                        return
                    }
                    if (!c.bluetoothAdapter!!.isEnabled) {
                        result.error("BLE_DISABLED", "Bluetooth is disabled", null)
                        return
                    }
                    if (c.bleAdvertiser == null) {
                        result.error(
                            "BLE_ADVERTISE_NOT_SUPPORTED",
                            "BLE advertising not supported on this device",
                            null
                        )
                        return
                    }

                    // A running demo advertisement is stopped with its old callback before a new
                    // callback replaces it. stopAdvertising only matches the callback object that
                    // started the advertisement.
                    c.gattCallback?.let { callback ->
                        if (c.gattServerOpen) {
                            c.bleAdvertiser?.stopAdvertising(callback)
                            c.gattServerOpen = false
                        }
                    }

                    // The advertisement is non-connectable, so peers can read the manufacturer
                    // data from it but cannot open a connection.
                    val settings = AdvertiseSettings.Builder()
                        .setAdvertiseMode(AdvertiseSettings.ADVERTISE_MODE_LOW_LATENCY)
                        .setTxPowerLevel(AdvertiseSettings.ADVERTISE_TX_POWER_MEDIUM)
                        .setConnectable(false)
                        .build()

                    val data = AdvertiseData.Builder()
                        .setIncludeDeviceName(false)
                        .setIncludeTxPowerLevel(false)
                        .addManufacturerData(0xFFFF, payload)
                        .build()

                    // The result goes to BasicAdvertiseCallback, and on the normal path it is not
                    // answered here. The callback is kept in gattCallback so the stop method can
                    // pass the same object to stopAdvertising.
                    val callback = BasicAdvertiseCallback(c, result)
                    c.gattCallback = callback
                    c.bleAdvertiser?.startAdvertising(settings, data, callback)
                } catch (e: SecurityException) {
                    result.error("PERMISSION_DENIED", "Bluetooth permission denied: ${e.message}", null)
                } catch (e: Exception) {
                    result.error("BLE_ERROR", e.message, null)
                }
            }
            METHOD_STOP_DEMO_SYNC_ADVERTISING -> {
                try {
                    // stopAdvertising is called only when an advertiser exists and gattServerOpen
                    // is set. gattCallback is cleared and success answered in every non-throwing
                    // case, so a repeated stop just answers success again.
                    c.gattCallback?.let { callback ->
                        val advertiser = c.bleAdvertiser
                        if (advertiser != null && c.gattServerOpen) {
                            advertiser.stopAdvertising(callback)
                            c.gattServerOpen = false
                        }
                    }
                    c.gattCallback = null
                    result.success(mapOf("success" to true))
                } catch (e: SecurityException) {
                    result.error("PERMISSION_DENIED", "Bluetooth permission denied: ${e.message}", null)
                } catch (e: Exception) {
                    result.error("BLE_ERROR", e.message, null)
                }
            }
            METHOD_START_ADVERTISING -> {
                val username = call.argument<String>("username")
                val radarPayload = call.argument<ByteArray>("payload")
                // The username must not be blank. The payload must be exactly 20 bytes, and its
                // first byte, read unsigned, must be 0x31. Twenty bytes starting with 0x31 pass,
                // while 19 bytes or a first byte of 0x32 give INVALID_V2_PAYLOAD.
                if (username.isNullOrBlank()) {
                    result.error("INVALID_ARGUMENT", "Username cannot be null or empty", null)
                    return
                }
                if (
                    radarPayload == null ||
                    radarPayload.size != 20 ||
                    (radarPayload[0].toInt() and 0xFF) != 0x31
                ) {
                    result.error(
                        "INVALID_V2_PAYLOAD",
                        "Radar phone V2 payload must be exactly 20 bytes",
                        null
                    )
                    return
                }

                try {
                    c.initBluetoothAdapter()

                    // The vendor check is read here but used only after the adapter and advertiser
                    // checks pass.
                    val isRestrictedVendor = DeviceQuirks.isRestrictedBleVendor()

                    if (c.bluetoothAdapter == null) {
                        result.error("BLE_NOT_SUPPORTED", "Bluetooth adapter not available", null)
                        return
                    }
                    if (!c.bluetoothAdapter!!.isEnabled) {
                        result.error("BLE_DISABLED", "Bluetooth is disabled", null)
                        return
                    }
                    if (c.bleAdvertiser == null) {
                        Log.e(TAG, "❌ BluetoothLeAdvertiser is NULL - 硬件不支持 BLE 广播")
                        Log.e(TAG, "   设备: ${Build.MANUFACTURER} ${Build.MODEL}")
                        result.error(
                            "BLE_ADVERTISE_NOT_SUPPORTED",
                            "BLE advertising not supported on this device",
                            null
                        )
                        return
                    }

                    Log.d(
                        TAG,
                        "🔵 BLE Multiple Advertisement Supported: ${c.bluetoothAdapter!!.isMultipleAdvertisementSupported}"
                    )

                    // OPPO/vivo 走专用的广播路径
                    if (isRestrictedVendor) {
                        Log.w(TAG, "🔧 [fxxkov] 检测到 OPPO/vivo 设备，使用优化配置")
                        // Restricted vendors hand username, payload and result to
                        // c.startBleAdvertising and return, skipping the GATT server and
                        // advertisement set up below.
                        c.startBleAdvertising(username, radarPayload, result)
                        return
                    }

                    // Native Android: 使用完整的 Service UUID + Manufacturer Data 配置
                    if (c.advertising) {
                        // A radar advertisement already running is stopped first. NullCheckResult
                        // takes the stop's reply, so the caller's result stays free for the start
                        // below.
                        c.stopBleAdvertising(NullCheckResult())
                    }

                    // copyOf keeps the stored payload separate from the caller's array. The id
                    // characteristic and the broadcast get their own copies too.
                    c.advertisePayload = radarPayload.copyOf()
                    val VALIDATE_SERVICE_UUID = UUID.fromString("0000FF10-0000-1000-8000-00805F9B34FB")
                    val CARD_EXCHANGE_SERVICE_UUID = UUID.fromString("0000FF11-0000-1000-8000-00805F9B34FB")
                    val CARD_EXCHANGE_CHARACTERISTIC_UUID = UUID.fromString("0000FF12-0000-1000-8000-00805F9B34FB")
                    val CARD_EXCHANGE_RESPONSE_UUID = UUID.fromString("0000FF13-0000-1000-8000-00805F9B34FB")

                    Log.d(TAG, "🔵 准备广播，用户名: $username")

                    // 1. 初始化 GATT Server
                    val bluetoothManager = c.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
                    // The newly opened server replaces c.gattServer. CardExchangeCallback is given
                    // the three exchange UUIDs for the requests it handles on the characteristics
                    // defined next.
                    c.gattServer = bluetoothManager.openGattServer(
                        c,
                        CardExchangeCallback(
                            c,
                            CARD_EXCHANGE_SERVICE_UUID,
                            CARD_EXCHANGE_RESPONSE_UUID,
                            CARD_EXCHANGE_CHARACTERISTIC_UUID
                        )
                    )

                    // 2. 创建 GATT 特征
                    // 身份标识特征（Read）
                    val idChar = BluetoothGattCharacteristic(
                        CARD_EXCHANGE_SERVICE_UUID,
                        BluetoothGattCharacteristic.PROPERTY_READ,
                        BluetoothGattCharacteristic.PERMISSION_READ
                    )
                    // The read-only characteristic serves the same 20 bytes as the advertisement,
                    // so a peer that connects can read them back.
                    idChar.value = radarPayload.copyOf()

                    // 名片交换特征（Write + Write Without Response）
                    val exchangeChar = BluetoothGattCharacteristic(
                        CARD_EXCHANGE_CHARACTERISTIC_UUID,
                        BluetoothGattCharacteristic.PROPERTY_WRITE or BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                        BluetoothGattCharacteristic.PERMISSION_WRITE
                    )

                    // 响应特征（Notify + Read）
                    val responseChar = BluetoothGattCharacteristic(
                        CARD_EXCHANGE_RESPONSE_UUID,
                        BluetoothGattCharacteristic.PROPERTY_NOTIFY or BluetoothGattCharacteristic.PROPERTY_READ,
                        BluetoothGattCharacteristic.PERMISSION_READ
                    )
                    // 0x2902 is the standard Client Characteristic Configuration Descriptor. A
                    // peer writes it to subscribe before notifications sent with
                    // notifyCharacteristicChanged reach it.
                    val cccdUuid = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
                    // 添加 Descriptor (用于 Notify)
                    responseChar.addDescriptor(
                        BluetoothGattDescriptor(
                            cccdUuid,
                            BluetoothGattDescriptor.PERMISSION_READ or BluetoothGattDescriptor.PERMISSION_WRITE
                        )
                    )

                    // 名片交换服务特征（Notify + Write + Read）
                    val cardExchangeChar = BluetoothGattCharacteristic(
                        c.cardExchangeCharacteristicUuid,
                        BluetoothGattCharacteristic.PROPERTY_NOTIFY or
                            BluetoothGattCharacteristic.PROPERTY_WRITE or
                            BluetoothGattCharacteristic.PROPERTY_READ,
                        BluetoothGattCharacteristic.PERMISSION_READ or BluetoothGattCharacteristic.PERMISSION_WRITE
                    )
                    // The fourth characteristic uses c.cardExchangeCharacteristicUuid, the UUID
                    // handleCardExchange looks up in this service. When it exists here,
                    // startCardExchangeServer finds it and adds nothing.
                    cardExchangeChar.addDescriptor(
                        BluetoothGattDescriptor(
                            cccdUuid,
                            BluetoothGattDescriptor.PERMISSION_READ or BluetoothGattDescriptor.PERMISSION_WRITE
                        )
                    )

                    val service = BluetoothGattService(
                        VALIDATE_SERVICE_UUID,
                        BluetoothGattService.SERVICE_TYPE_PRIMARY
                    )
                    service.addCharacteristic(idChar)
                    service.addCharacteristic(exchangeChar)
                    service.addCharacteristic(responseChar)
                    service.addCharacteristic(cardExchangeChar)

                    // addService completes asynchronously and reports through the server callback
                    // given to openGattServer.
                    c.gattServer?.addService(service)

                    // 3. Radar phone V2 broadcast payload.
                    val settings = AdvertiseSettings.Builder()
                        .setAdvertiseMode(AdvertiseSettings.ADVERTISE_MODE_LOW_LATENCY)
                        .setTxPowerLevel(AdvertiseSettings.ADVERTISE_TX_POWER_HIGH)
                        .setConnectable(true)
                        .setTimeout(0)
                        .build()

                    // The settings make the advertisement connectable, at high transmit power and
                    // low latency. Timeout 0 means no time limit, so it runs until stopped.
                    // poweredPayload is one more copy of the payload and is advertised unchanged.
                    val manufacturer = Build.MANUFACTURER
                    val poweredPayload = radarPayload.copyOf()
                    Log.d(TAG, "📡 准备 Radar V2 手机广播")
                    Log.d(TAG, "   - 设备厂商: $manufacturer")
                    Log.d(TAG, "   - 数据版本: V2 phone")
                    Log.d(TAG, "   - 负载大小: ${poweredPayload.size} bytes")

                    // The main packet carries only the manufacturer data, and the scan response
                    // carries only the FF10 service UUID. Leaving out the device name and TX power
                    // keeps the 20-byte payload inside the small legacy advertising packet.
                    val mainData = AdvertiseData.Builder()
                        .setIncludeDeviceName(false)
                        .setIncludeTxPowerLevel(false)
                        .addManufacturerData(0xFFFF, poweredPayload)
                        .build()

                    val scanResponse = AdvertiseData.Builder()
                        .setIncludeDeviceName(false)
                        .setIncludeTxPowerLevel(false)
                        .addServiceUuid(ParcelUuid(VALIDATE_SERVICE_UUID))
                        .build()

                    Log.d(TAG, "✅ 广播配置完成:")
                    Log.d(TAG, "   主广播包: Manufacturer Data (V2 phone)")
                    Log.d(TAG, "   扫描响应: Service UUID FF10")
                    Log.d(TAG, "   数据大小: ${poweredPayload.size} bytes")

                    // AdvertiseResultCallback receives the result and the username, so the reply
                    // is left to it. It is stored in advertiseCallback for the matching stop call.
                    val callback = AdvertiseResultCallback(c, VALIDATE_SERVICE_UUID, poweredPayload, result, username)
                    c.advertiseCallback = callback

                    c.bleAdvertiser?.startAdvertising(settings, mainData, scanResponse, callback)
                } catch (e: SecurityException) {
                    // SecurityException is caught before the general case, so missing Bluetooth
                    // permissions are reported as PERMISSION_DENIED instead of BLE_ERROR.
                    Log.e(TAG, "Security exception: ${e.message}", e)
                    result.error("PERMISSION_DENIED", "Bluetooth permission denied: ${e.message}", null)
                } catch (e: Exception) {
                    Log.e(TAG, "Error starting BLE advertising: ${e.message}", e)
                    result.error("BLE_ERROR", e.message, null)
                }
            }
            METHOD_STOP_ADVERTISING -> {
                c.stopBleAdvertising(result)
            }
            else -> result.notImplemented()
        }
    }

    private fun handleCardExchange(call: MethodCall, result: MethodChannel.Result) {
        val c = activity
        val cardExchangeUuid = c.cardExchangeCharacteristicUuid
        val connectedDevices = c.seenIdentifiers
        when (call.method) {
            "stopCardExchangeServer" -> {
                // Stopping clears the flags and cancels each listed connection, then empties the
                // list. The GATT server and its service remain, so a later start reuses them.
                c.gattServerActive = false
                c.connectedDevice = null
                c.exchangeResponse = null
                for (device in connectedDevices) {
                    c.gattServer?.cancelConnection(device)
                }
                connectedDevices.clear()
                Log.d("MainActivity", "🛑 [GattServer] 名片交换服务已停止")
                result.success(mapOf("success" to true))
            }
            "startCardExchangeServer" -> {
                call.argument<String>("username")
                // Start is idempotent: while gattServerActive is true, it answers success with
                // "Already running" and changes nothing.
                if (c.gattServerActive) {
                    Log.d("MainActivity", "📡 [GattServer] 已经在运行中")
                    result.success(mapOf("success" to true, "message" to "Already running"))
                } else {
                    try {
                        // A failed cast gives null instead of throwing, which is reported as
                        // BLE_NOT_SUPPORTED.
                        val bluetoothManager = c.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager
                        if (bluetoothManager == null) {
                            result.error("BLE_NOT_SUPPORTED", "Bluetooth not available", null)
                        } else {
                            val serviceUuid = UUID.fromString("0000FF10-0000-1000-8000-00805F9B34FB")
                            val server = c.gattServer
                            // The characteristic is added only if a server exists, it already
                            // holds the FF10 service, and that service lacks it. Without any
                            // server the flag is still set and success returned.
                            if (server != null) {
                                val service = server.getService(serviceUuid)
                                if (service != null && service.getCharacteristic(cardExchangeUuid) == null) {
                                    val characteristic = BluetoothGattCharacteristic(
                                        cardExchangeUuid,
                                        BluetoothGattCharacteristic.PROPERTY_NOTIFY or
                                            BluetoothGattCharacteristic.PROPERTY_WRITE or
                                            BluetoothGattCharacteristic.PROPERTY_READ,
                                        BluetoothGattCharacteristic.PERMISSION_READ or
                                            BluetoothGattCharacteristic.PERMISSION_WRITE
                                    )
                                    characteristic.addDescriptor(
                                        BluetoothGattDescriptor(
                                            UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"),
                                            BluetoothGattDescriptor.PERMISSION_READ or BluetoothGattDescriptor.PERMISSION_WRITE
                                        )
                                    )
                                    service.addCharacteristic(characteristic)
                                    Log.d("MainActivity", "📡 [GattServer] 添加名片交换特征到现有服务")
                                }
                            }
                            c.gattServerActive = true
                            Log.d("MainActivity", "✅ [GattServer] 名片交换服务已启动")
                            result.success(mapOf("success" to true))
                        }
                    } catch (e: Exception) {
                        Log.e("MainActivity", "❌ [GattServer] 启动失败: ${e.message}")
                        result.error("GATT_SERVER_ERROR", e.message, null)
                    }
                }
            }
            "sendCardExchangeResponse" -> {
                val deviceAddress = call.argument<String>("deviceAddress")
                val message = call.argument<String>("message")
                // Both arguments are required and are checked before any Bluetooth call.
                if (deviceAddress == null || message == null) {
                    result.error("INVALID_ARGUMENT", "deviceAddress and message cannot be null", null)
                    return
                }
                try {
                    val serviceUuid = UUID.fromString("0000FF10-0000-1000-8000-00805F9B34FB")
                    val service = c.gattServer?.getService(serviceUuid)
                    val characteristic = service?.getCharacteristic(cardExchangeUuid)
                    if (characteristic != null) {
                        // The value is set on the shared characteristic before the device lookup.
                        // An unknown address still leaves this message as the characteristic's
                        // current value.
                        characteristic.value = message.toByteArray()
                        // The target must appear in seenIdentifiers, matched by its exact address
                        // string. Otherwise the call answers DEVICE_NOT_CONNECTED and sends
                        // nothing.
                        val device = connectedDevices.firstOrNull { it.address == deviceAddress }
                        if (device != null) {
                            c.gattServer?.notifyCharacteristicChanged(device, characteristic, false)
                            Log.d("MainActivity", "📤 [GattServer] 发送响应到 $deviceAddress: $message")
                            result.success(true)
                        } else {
                            Log.w("MainActivity", "⚠️ [GattServer] 设备未连接: $deviceAddress")
                            result.error("DEVICE_NOT_CONNECTED", "Device not connected", null)
                        }
                    } else {
                        result.error("CHARACTERISTIC_NOT_FOUND", "Card exchange characteristic not found", null)
                    }
                } catch (e: Exception) {
                    Log.e("MainActivity", "❌ [GattServer] 发送响应失败: ${e.message}")
                    result.error("SEND_FAILED", e.message, null)
                }
            }
            else -> result.notImplemented()
        }
    }

    private fun handleIntegrity(call: MethodCall, result: MethodChannel.Result) {
        val c = activity
        when (call.method) {
            "checkIntegrity" -> {
                // Every integrity method reads the consent flag first. Before consent, this method
                // runs no checks and answers ok true with a skipped mode and empty device data.
                val prefs = c.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE)
                val consented = prefs.getBoolean("flutter.fursuit_privacy_consent_accepted_v2", false)
                if (!consented) {
                    result.success(
                        mapOf(
                            "ok" to true,
                            "reason" to "pre_consent",
                            "detail" to "",
                            "checks" to mapOf("mode" to "skipped_before_privacy_consent"),
                            "device" to emptyMap<String, Any?>(),
                            "hardReasons" to emptyList<String>(),
                            "riskSignals" to emptyList<String>(),
                            "riskScore" to 0,
                            "riskLevel" to "clean",
                            "rootOrFrameworkTrustedOverride" to false
                        )
                    )
                } else {
                    // After consent, the report comes from checker.buildReport, or from a
                    // checker_unavailable map when the activity has no checker.
                    val checker = c.integrityChecker
                    result.success(
                        checker?.buildReport() ?: mapOf(
                            "ok" to false,
                            "reason" to "checker_unavailable",
                            "detail" to ""
                        )
                    )
                }
            }
            "checkRootWithSu" -> {
                val prefs = c.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE)
                val consented = prefs.getBoolean("flutter.fursuit_privacy_consent_accepted_v2", false)
                // Before consent the su probe is not attempted and exitCode is null. After
                // consent, ProbeTask in mode 0 runs on a new thread and holds the result.
                if (!consented) {
                    result.success(mapOf(
                        "attempted" to false,
                        "rooted" to false,
                        "reason" to "pre_consent",
                        "detail" to "",
                        "exitCode" to null,
                    ))
                    return
                }
                Thread(ProbeTask(c, result, 0)).start()
            }
            "checkBasicIntegrity" -> {
                val prefs = c.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE)
                val consented = prefs.getBoolean("flutter.fursuit_privacy_consent_accepted_v2", false)
                if (!consented) {
                    result.success(
                        mapOf(
                            "ok" to true,
                            "reason" to "pre_consent",
                            "detail" to "",
                            "checks" to mapOf("mode" to "basic_skipped_before_privacy_consent"),
                            "device" to emptyMap<String, Any?>(),
                            "hardReasons" to emptyList<String>(),
                            "riskSignals" to emptyList<String>(),
                            "riskScore" to 0,
                            "riskLevel" to "clean",
                            "rootOrFrameworkTrustedOverride" to false
                        )
                    )
                } else {
                    val checker = c.integrityChecker
                    if (checker == null) {
                        result.success(
                            mapOf(
                                "ok" to false,
                                "reason" to "checker_unavailable",
                                "detail" to ""
                            )
                        )
                    } else {
                        // reasons collects hard failures, and details collects explanations plus
                        // notes that fail nothing. ok below is true only when reasons stays empty.
                        // checks records each raw and effective flag for diagnosis.
                        val reasons = mutableListOf<String>()
                        val details = mutableListOf<String>()
                        val checks = mutableMapOf<String, Any?>("mode" to "basic_pre_consent")
                        val expectedPackage = "com.evsarix.fursuittv"
                        val expectedSignDigest = IntegrityChecker.normalizeHex(
                            "E53B02C29AB2E6463D2072A472EA41C34B150A69ACC8147474615E2739455528"
                        )
                        val expectedApkDigest = IntegrityChecker.normalizeHex("")
                        val checkerContext = checker.activity
                        val apkFile = File(checkerContext.applicationInfo.sourceDir)

                        // The running package name must equal expectedPackage. A mismatch records
                        // both names in details.
                        if (checkerContext.packageName != expectedPackage) {
                            reasons.add("package_name_mismatch")
                            details.add("expected=$expectedPackage actual=${checkerContext.packageName}")
                        }

                        // Check own signing certificate digest
                        var signatureMismatch = false
                        var actualSignDigest = ""
                        if (expectedSignDigest.isEmpty()) {
                            reasons.add("integrity_signature_not_configured")
                            details.add("BuildConfig.INTEGRITY_EXPECTED_SIGN_SHA256 is empty")
                        } else {
                            actualSignDigest = IntegrityChecker.normalizeHex(checker.readSignerSha256())
                            // A signer digest that cannot be read is its own reason,
                            // signature_unavailable, and does not count as a mismatch.
                            if (actualSignDigest.isEmpty()) {
                                reasons.add("signature_unavailable")
                                details.add("unable to read installed signer cert")
                                signatureMismatch = false
                            } else if (actualSignDigest != expectedSignDigest) {
                                signatureMismatch = true
                            }
                        }
                        // Both digests are exported in checks. The actual digest stays empty when
                        // it was not read.
                        checks["expected_signer_sha256"] = expectedSignDigest
                        checks["actual_signer_sha256"] = actualSignDigest

                        // Only the trusted longze shell is treated as an exception.
                        val longzeShellBefore = IntegrityChecker.hasPackerLibs(apkFile)
                        val longzeShellRuntime = IntegrityChecker.hasPackerMappings()
                        checks["longze_shell_markers"] = longzeShellBefore
                        checks["longze_shell_runtime_markers"] = longzeShellRuntime
                        checks["longze_shell_marker_enforced"] = false
                        // The decision itself is made inside checker.isTrustedPackedShell from the
                        // two digests and the two marker results. Here it relaxes only the
                        // suspicious-maps note and the classes.dex check. A signature mismatch
                        // still adds a reason.
                        val trustedLongzeShell = checker.isTrustedPackedShell(
                            expectedSignDigest,
                            actualSignDigest,
                            longzeShellBefore,
                            longzeShellRuntime
                        )
                        checks["trusted_longze_shell_compat"] = trustedLongzeShell
                        checks["signature_mismatch_raw"] = signatureMismatch
                        checks["release_packed_shell_compat"] = trustedLongzeShell
                        val signatureMismatchEffective = signatureMismatch
                        if (signatureMismatchEffective) {
                            reasons.add("signature_mismatch")
                            details.add("expected=$expectedSignDigest actual=$actualSignDigest")
                        }

                        // Native checks (package + signer + suspicious maps)
                        val nativeAvailable = NativeGuard.INSTANCE.isAvailable
                        checks["native_guard_loaded"] = nativeAvailable
                        // If the native library is not loaded, native_guard_unavailable is a hard
                        // reason, and the load error goes into details.
                        if (!nativeAvailable) {
                            reasons.add("native_guard_unavailable")
                            details.add("nativeLoadError=${NativeGuard.INSTANCE.loadError()}")
                        } else {
                            val nativeFlags = NativeGuard.INSTANCE.checkFlags(
                                checkerContext.packageName,
                                expectedPackage,
                                actualSignDigest,
                                expectedSignDigest
                            )
                            // The native flags are bits: 1 package mismatch, 2 signer mismatch, 8
                            // suspicious maps, 0x40000000 runtime error. For example, flags 10 (2
                            // + 8) mean a signer mismatch plus suspicious maps. Suspicious maps
                            // never add a reason here; they appear only in checks and, for the
                            // trusted shell, in a details note.
                            val pkgMismatch = (nativeFlags and 1) != 0
                            val signMismatch = (nativeFlags and 2) != 0
                            val suspiciousMaps = (nativeFlags and 8) != 0
                            // Suspicious maps are still reported, but do not hard-fail the trusted longze shell.
                            val suspiciousMapsEffective = suspiciousMaps && !trustedLongzeShell
                            val nativeError = (nativeFlags and 0x40000000) != 0
                            checks["native_guard_pkg_mismatch"] = pkgMismatch
                            checks["native_guard_signer_mismatch_raw"] = signMismatch
                            checks["native_guard_signer_mismatch"] = signMismatch
                            checks["native_guard_suspicious_maps_raw"] = suspiciousMaps
                            checks["native_guard_suspicious_maps"] = suspiciousMapsEffective
                            checks["native_guard_error"] = nativeError
                            if (pkgMismatch) {
                                reasons.add("native_package_name_mismatch")
                                details.add("native package mismatch")
                            }
                            if (signMismatch) {
                                reasons.add("native_signature_mismatch")
                                details.add("native signer mismatch")
                            }
                            if (suspiciousMaps && trustedLongzeShell) {
                                details.add("native suspicious maps ignored for trusted longze shell")
                            }
                            if (nativeError) {
                                reasons.add("native_guard_error")
                                details.add("native guard runtime error")
                            }
                        }

                        if (expectedApkDigest.isNotEmpty()) {
                            val actualApkDigest = IntegrityChecker.normalizeHex(IntegrityChecker.sha256Of(apkFile))
                            if (actualApkDigest.isEmpty()) {
                                reasons.add("apk_hash_unavailable")
                                details.add("unable to read base apk hash")
                            } else if (actualApkDigest != expectedApkDigest) {
                                reasons.add("apk_hash_mismatch")
                                details.add("expected=$expectedApkDigest actual=$actualApkDigest")
                            }
                        }

                        // The APK must exist and be non-empty. A missing classes.dex is a hard
                        // reason unless the trusted-shell flag is set. In both cases checks
                        // records whether the APK holds any dex entry at all.
                        if (!apkFile.exists() || apkFile.length() <= 0L) {
                            reasons.add("apk_file_missing")
                            details.add("sourceDir=${apkFile.absolutePath}")
                        } else if (!IntegrityChecker.hasClassesDex(apkFile)) {
                            checks["apk_has_classes_dex"] = false
                            checks["apk_has_any_classes_dex"] = IntegrityChecker.hasAnyDexEntry(apkFile)
                            checks["classes_dex_compat_bypass"] = trustedLongzeShell
                            if (trustedLongzeShell) {
                                details.add("classes.dex check bypassed for trusted longze shell")
                            } else {
                                reasons.add("classes_dex_missing")
                                details.add("classes.dex not found in base apk")
                            }
                        } else {
                            checks["apk_has_classes_dex"] = true
                        }

                        // For example, reasons package_name_mismatch and native_guard_unavailable
                        // give the reason "package_name_mismatch,native_guard_unavailable" and
                        // riskLevel hard_fail. Details are joined with " | ".
                        val ok = reasons.isEmpty()
                        val reasonText = if (ok) "ok" else reasons.joinToString(",")
                        val detailText = if (details.isEmpty()) "" else details.joinToString(" | ")
                        Log.i("AppIntegrityChecker", "basic_integrity_result ok=$ok reason=$reasonText checks=$checks")
                        // hardReasons is the same list as reasons. In this basic report riskScore
                        // stays 0 and riskSignals empty, whatever was found.
                        result.success(
                            mapOf(
                                "ok" to ok,
                                "reason" to reasonText,
                                "detail" to detailText,
                                "checks" to checks,
                                "device" to emptyMap<String, Any?>(),
                                "hardReasons" to reasons,
                                "riskSignals" to emptyList<String>(),
                                "riskScore" to 0,
                                "riskLevel" to if (ok) "clean" else "hard_fail",
                                "rootOrFrameworkTrustedOverride" to false
                            )
                        )
                    }
                }
            }
            "startFullIntegrityChecks" -> {
                val prefs = c.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE)
                val consented = prefs.getBoolean("flutter.fursuit_privacy_consent_accepted_v2", false)
                // Periodic checks start only after consent and only with a checker present. The
                // call answers true even when nothing started.
                if (consented) {
                    val checker = c.integrityChecker
                    if (checker != null) {
                        IntegrityChecker.startPeriodicChecks(checker)
                    }
                }
                result.success(true)
            }
            else -> result.notImplemented()
        }
    }

    /**
     * Two decoders for Dart. One writes a resized JPEG to the cache and answers its path. The
     * other answers with PNG bytes from a path or raw bytes.
     */
    private fun handleImageConversion(call: MethodCall, result: MethodChannel.Result) {
        val METHOD_CONVERT_HEIC_TO_PNG = "convertHeicToPng"
        val METHOD_COMPRESS_IMAGE_FOR_UPLOAD = "compressImageForUpload"
        val c = activity
        when (call.method) {
            METHOD_COMPRESS_IMAGE_FOR_UPLOAD -> {
                try {
                    val path = call.argument<String>("path")
                    // Arguments are clamped: maxDimension 8000 becomes 4096 and 100 becomes 512,
                    // while quality 50 becomes 60 and 99 becomes 95. Missing values default to
                    // 1920 and 82.
                    val maxDimension = (call.argument<Int>("maxDimension") ?: 1920).coerceIn(512, 4096)
                    val quality = (call.argument<Int>("quality") ?: 82).coerceIn(60, 95)
                    if (path.isNullOrBlank()) {
                        result.error("INVALID_PATH", "图片路径为空", null)
                        return
                    }

                    // A null bitmap, or one with a zero side, answers DECODE_FAILED before any
                    // file is created.
                    val decoded = c.loadBitmap(path)
                    if (decoded == null || decoded.width <= 0 || decoded.height <= 0) {
                        result.error("DECODE_FAILED", "无法解码图片", null)
                        return
                    }

                    val originalWidth = decoded.width
                    val originalHeight = decoded.height
                    val longestEdge = maxOf(originalWidth, originalHeight)
                    // The scale is capped at 1, so images are never enlarged. 4000×3000 with
                    // maxDimension 1920 gives scale 0.48 and 1920×1440, while 800×600 stays
                    // 800×600. maxOf(1, …) keeps a side from rounding to zero, as in 10000×2,
                    // where 2 × 0.192 rounds to 0.
                    val scale = minOf(1f, maxDimension.toFloat() / longestEdge.toFloat())
                    val targetWidth = maxOf(1, (originalWidth * scale).roundToInt())
                    val targetHeight = maxOf(1, (originalHeight * scale).roundToInt())

                    // The canvas is filled white before drawing, so transparent pixels come out
                    // white in the JPEG, which has no alpha channel.
                    val output = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888)
                    val canvas = Canvas(output)
                    canvas.drawColor(Color.WHITE)
                    canvas.drawBitmap(decoded, null, Rect(0, 0, targetWidth, targetHeight), null)
                    // The source is recycled as soon as it is drawn, to free its pixel memory
                    // before the JPEG encode.
                    if (decoded !== output) {
                        decoded.recycle()
                    }

                    // Every call writes into the today_uploads cache folder and first sweeps old
                    // files from it.
                    val cacheDir = File(c.cacheDir, "today_uploads")
                    if (!cacheDir.exists()) {
                        cacheDir.mkdirs()
                    }
                    // 清理一天前的旧文件
                    val cutoffMs = System.currentTimeMillis() - 24L * 60L * 60L * 1000L
                    // The cutoff is 24 × 60 × 60 × 1000 = 86,400,000 ms. Only plain files older
                    // than that are deleted, and delete failures are ignored. A null listing skips
                    // the sweep.
                    cacheDir.listFiles()?.forEach { file ->
                        if (file.isFile && file.lastModified() < cutoffMs) {
                            runCatching { file.delete() }
                        }
                    }

                    // A random UUID in the name keeps concurrent calls from writing to the same
                    // file.
                    val outputFile = File(cacheDir, "today-${UUID.randomUUID()}.jpg")
                    outputFile.outputStream().use { stream ->
                        val ok = output.compress(Bitmap.CompressFormat.JPEG, quality, stream)
                        // Returning from inside use still closes the stream. The partly written
                        // file stays in the folder until a later sweep removes it.
                        if (!ok) {
                            output.recycle()
                            result.error("ENCODE_FAILED", "图片压缩失败", null)
                            return
                        }
                    }
                    output.recycle()

                    // byteLength is read after the stream is closed, so it is the final size of
                    // the written JPEG.
                    result.success(mapOf(
                        "path" to outputFile.absolutePath,
                        "width" to targetWidth,
                        "height" to targetHeight,
                        "byteLength" to outputFile.length()
                    ))
                } catch (error: Exception) {
                    result.error("COMPRESS_ERROR", error.message ?: "图片压缩失败", null)
                }
            }
            METHOD_CONVERT_HEIC_TO_PNG -> {
                try {
                    val path = call.argument<String>("path")
                    val bytes = call.argument<ByteArray>("bytes")
                    // A non-blank path wins over bytes. Bytes are decoded with ImageDecoder, and
                    // BitmapFactory is used if that throws. With neither input, the bitmap is null
                    // and the call answers DECODE_FAILED.
                    val bitmap = when {
                        !path.isNullOrBlank() -> c.loadBitmap(path)
                        bytes != null && bytes.isNotEmpty() -> {
                            try {
                                val source = ImageDecoder.createSource(ByteBuffer.wrap(bytes))
                                ImageDecoder.decodeBitmap(source, ImageHeaderListener(0))
                            } catch (_: Exception) {
                                BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                            }
                        }
                        else -> null
                    }
                    if (bitmap == null) {
                        result.error("DECODE_FAILED", "无法解码 HEIC/HEIF 图片", null)
                        return
                    }
                    val output = ByteArrayOutputStream()
                    // PNG is lossless, so Android ignores the quality value of 100. The bitmap is
                    // recycled before ok is checked, because it is no longer needed in either
                    // case.
                    val ok = bitmap.compress(Bitmap.CompressFormat.PNG, 100, output)
                    bitmap.recycle()
                    if (!ok) {
                        result.error("ENCODE_FAILED", "HEIC 转 PNG 失败", null)
                        return
                    }
                    // The PNG is answered as bytes held in memory, not written to a file as the
                    // JPEG path does.
                    result.success(output.toByteArray())
                } catch (error: Exception) {
                    result.error("CONVERT_ERROR", error.message ?: "HEIC 转换失败", null)
                }
            }
            else -> result.notImplemented()
        }
    }

    private fun handleOAuthWebView(call: MethodCall, result: MethodChannel.Result) {
        val METHOD_OPEN_OAUTH_WEBVIEW = "openOAuthWebView"
        val METHOD_GET_OAUTH_WEBVIEW_CAPABILITIES = "getOAuthWebViewCapabilities"
        val c = activity
        when (call.method) {
            // Autofill is reported from SDK 26 on. The passkey bridge needs both web message
            // listeners and document-start scripts in the installed WebView.
            METHOD_GET_OAUTH_WEBVIEW_CAPABILITIES -> {
                result.success(
                    mapOf(
                        "nativeOAuthEnabled" to true,
                        "supportsAutofill" to (Build.VERSION.SDK_INT >= 26),
                        "supportsWebAuthentication" to WebViewFeature.isFeatureSupported(WebViewFeature.WEB_AUTHENTICATION),
                        "supportsPasskeyBridge" to (
                            WebViewFeature.isFeatureSupported(WebViewFeature.WEB_MESSAGE_LISTENER) &&
                                WebViewFeature.isFeatureSupported(WebViewFeature.DOCUMENT_START_SCRIPT)
                            ),
                        "sdkInt" to Build.VERSION.SDK_INT,
                    )
                )
            }
            METHOD_OPEN_OAUTH_WEBVIEW -> {
                // Only one login can run at a time: while pendingActivityResult is set, another
                // request answers OAUTH_BUSY.
                if (c.pendingActivityResult != null) {
                    result.error("OAUTH_BUSY", "登录窗口正在进行中", null)
                    return
                }

                // Both URLs are trimmed and must be non-blank. The optional title, user-agent
                // suffix and accept-language are trimmed too, and a blank title falls back to a
                // fixed default.
                val authUrl = call.argument<String>("authUrl")?.trim().orEmpty()
                val redirectUri = call.argument<String>("redirectUri")?.trim().orEmpty()
                if (authUrl.isBlank() || redirectUri.isBlank()) {
                    result.error("INVALID_ARGUMENT", "authUrl 或 redirectUri 不能为空", null)
                    return
                }

                val intent = Intent(c, OAuthWebViewActivity::class.java)
                    .putExtra("auth_url", authUrl)
                    .putExtra("redirect_uri", redirectUri)
                    .putExtra(
                        "title",
                        call.argument<String>("title")?.trim().orEmpty().ifBlank { "登录" },
                    )
                    .putExtra(
                        "user_agent_suffix",
                        call.argument<String>("userAgentSuffix")?.trim().orEmpty(),
                    )
                    .putExtra(
                        "accept_language",
                        call.argument<String>("acceptLanguage")?.trim().orEmpty(),
                    )

                // The result is parked before the launch, so the activity-result handling can find
                // it. If startActivityForResult throws, the field is cleared again so the busy
                // check does not stay stuck.
                c.pendingActivityResult = result
                try {
                    c.startActivityForResult(
                        intent,
                        c.requestCode,
                        ActivityOptions.makeBasic().toBundle(),
                    )
                } catch (error: Throwable) {
                    c.pendingActivityResult = null
                    result.error("OAUTH_OPEN_FAILED", error.message ?: "无法打开原生登录页", null)
                }
            }
            else -> result.notImplemented()
        }
    }

    private fun handleScreenSecurity(call: MethodCall, result: MethodChannel.Result) {
        val METHOD_SET_FLAG_SECURE = "setFlagSecure"
        val METHOD_GET_SCREEN_SECURITY_STATE = "getScreenSecurityState"
        val TAG = "MainActivity"
        val c = activity
        when (call.method) {
            METHOD_SET_FLAG_SECURE -> {
                // A missing enabled argument counts as false and clears the flag. updated becomes
                // true only if the window call did not throw, and that is the reply.
                val enabled = call.argument<Boolean>("enabled") ?: false
                var updated = false
                try {
                    if (enabled) {
                        // 详情 lightbox 期间设置 FLAG_SECURE
                        c.window.setFlags(
                            WindowManager.LayoutParams.FLAG_SECURE,
                            WindowManager.LayoutParams.FLAG_SECURE
                        )
                        Log.d(TAG, "🔒 FLAG_SECURE enabled for lightbox")
                    } else {
                        // 关闭时清除 FLAG_SECURE
                        c.window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
                        Log.d(TAG, "🔓 FLAG_SECURE disabled after lightbox")
                    }
                    updated = true
                } catch (e: Exception) {
                    Log.e(TAG, "Failed to update FLAG_SECURE: ${e.message}", e)
                }
                result.success(updated)
            }
            METHOD_GET_SCREEN_SECURITY_STATE -> {
                // The screen-recording callback is registered on each call before the state is
                // read. Any deduplication of repeated registrations is left to the activity.
                c.registerScreenRecordingCallback()
                result.success(c.getScreenSecurityState())
            }
            else -> result.notImplemented()
        }
    }

    private fun handleCrashReports(call: MethodCall, result: MethodChannel.Result) {
        val METHOD_GET_PENDING_NATIVE_CRASH = "getPendingNativeCrash"
        val METHOD_CLEAR_PENDING_NATIVE_CRASH = "clearPendingNativeCrash"
        val METHOD_TRIGGER_HARD_CRASH = "triggerHardCrash"
        val METHOD_GET_V_TEST_CONTEXT = "getVTestContext"
        val c = activity
        when (call.method) {
            METHOD_GET_V_TEST_CONTEXT -> result.success(null)
            METHOD_TRIGGER_HARD_CRASH -> {
                // The reply is sent first, and the throw is posted to the main looper. The caller
                // gets its answer before the exception is raised on the main thread.
                result.success(null)
                Handler(Looper.getMainLooper()).post {
                    throw IllegalStateException("hard native crash self-test")
                }
            }
            METHOD_GET_PENDING_NATIVE_CRASH -> {
                val prefs = c.getSharedPreferences("fursuittv_client_errors", Context.MODE_PRIVATE)
                // A null or blank entry is answered as it is stored, without parsing.
                var event = prefs.getString("pending_native_crash", null)
                if (event != null && event.isNotBlank()) {
                    try {
                        val json = JSONObject(event)
                        // Only the formats safe-v1 and diagnostic-v2 are kept. Any other format,
                        // or a report ClientErrorLogger.shouldDropCrash rejects, is cleared from
                        // storage and answered as null.
                        val isKnownFormat = json.optString("reportFormat") in setOf("safe-v1", "diagnostic-v2")
                        if (!isKnownFormat || ClientErrorLogger.shouldDropCrash(c, json)) {
                            ClientErrorLogger.clearPendingNativeCrash(c)
                            event = null
                        } else if (json.optJSONObject("testContext") != null) {
                            // 测试上下文的报告只保留脱敏内容
                            val safeEvent = json.put("reportFormat", "safe-v1")
                                .put("message", "应用发生错误")
                                .put("stack", "")
                            json.optBoolean("testAutoUploadCrashes", false)
                            json.optString("testSignerSha256", "")
                            safeEvent.put("testAutoUploadCrashes", false)
                            // put changes json itself and returns the same object, so safeEvent
                            // and json are one report. It is stored with commit, synchronously,
                            // only if it differs from the stored text. The stored copy still has
                            // testSignerSha256, which is removed only from the string answered.
                            val serialized = json.toString()
                            if (serialized != event) {
                                c.getSharedPreferences("fursuittv_client_errors", Context.MODE_PRIVATE)
                                    .edit()
                                    .putString("pending_native_crash", serialized)
                                    .commit()
                            }
                            json.remove("testSignerSha256")
                            event = json.toString()
                        }
                    } catch (_: Throwable) {
                        // Any parse failure clears the stored report and answers null, so a
                        // malformed entry is not offered again.
                        ClientErrorLogger.clearPendingNativeCrash(c)
                        event = null
                    }
                }
                result.success(event)
            }
            METHOD_CLEAR_PENDING_NATIVE_CRASH -> {
                // This removal uses apply, so the write to disk is asynchronous.
                c.getSharedPreferences("fursuittv_client_errors", Context.MODE_PRIVATE)
                    .edit()
                    .remove("pending_native_crash")
                    .apply()
                result.success(null)
            }
            else -> result.notImplemented()
        }
    }

    private fun handleDeviceSettings(call: MethodCall, result: MethodChannel.Result) {
        val METHOD_FXXKSAMSUNG = "fxxksamsung"
        val METHOD_OPEN_NOTIFICATION_SETTINGS = "openNotificationSettings"
        val METHOD_SET_SOFT_INPUT_MODE = "setSoftInputMode"
        val TAG = "MainActivity"
        val c = activity
        when (call.method) {
            METHOD_OPEN_NOTIFICATION_SETTINGS -> {
                // 直接打开应用设置
                val success = try {
                    // resolveActivity guards against devices without that settings screen.
                    // FLAG_ACTIVITY_NEW_TASK starts the page in its own task. A failure answers
                    // false, not an error.
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                        data = Uri.parse("package:${c.packageName}")
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    if (intent.resolveActivity(c.packageManager) != null) {
                        c.startActivity(intent)
                        true
                    } else {
                        Log.e(TAG, "❌ 无法打开应用设置页面")
                        false
                    }
                } catch (e: Exception) {
                    Log.w(TAG, "⚠️ 打开应用设置失败: ${e.message}")
                    false
                }
                result.success(success)
            }
            METHOD_SET_SOFT_INPUT_MODE -> {
                // A missing mode means resize. An unknown mode answers false and leaves the window
                // unchanged.
                val mode = call.argument<String>("mode") ?: "resize"
                val success = when (mode) {
                    "resize" -> {
                        c.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                        true
                    }
                    "pan" -> {
                        c.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
                        true
                    }
                    "nothing" -> {
                        c.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
                        true
                    }
                    else -> false
                }
                result.success(success)
            }
            METHOD_FXXKSAMSUNG -> {
                val manufacturer = Build.MANUFACTURER
                val brand = Build.BRAND
                val model = Build.MODEL
                // The vendor match checks manufacturer or brand, case-insensitively. Locale.ROOT
                // makes the lowercasing independent of the device language.
                val isSamsung = manufacturer.lowercase(Locale.ROOT).contains("samsung") ||
                    brand.lowercase(Locale.ROOT).contains("samsung")

                val locationManager = c.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
                // runSafe turns any Throwable into false, so each probe reports false both for a
                // real no and for a failed query.
                fun runSafe(block: () -> Boolean): Boolean = try {
                    block()
                } catch (_: Throwable) {
                    false
                }

                val globalLocationEnabled = runSafe { locationManager?.isLocationEnabled == true }
                val gpsEnabled = runSafe { locationManager?.isProviderEnabled(LocationManager.GPS_PROVIDER) == true }
                val networkEnabled = runSafe { locationManager?.isProviderEnabled(LocationManager.NETWORK_PROVIDER) == true }
                // A failed read of the location mode setting is reported as -1.
                val locationMode = try {
                    Settings.Secure.getInt(c.contentResolver, Settings.Secure.LOCATION_MODE)
                } catch (_: Throwable) {
                    -1
                }

                val powerManager = c.getSystemService(Context.POWER_SERVICE) as? PowerManager
                val ignoringBatteryOptimizations = runSafe {
                    powerManager?.isIgnoringBatteryOptimizations(c.packageName) == true
                }

                val fineLocationGranted = runSafe {
                    ContextCompat.checkSelfPermission(c, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                }
                val coarseLocationGranted = runSafe {
                    ContextCompat.checkSelfPermission(c, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                }
                // Before Android 10 there is no separate background location permission, so it is
                // reported as granted there.
                val backgroundLocationGranted = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    runSafe {
                        ContextCompat.checkSelfPermission(c, Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED
                    }
                } else {
                    true
                }

                val sdkInt = Build.VERSION.SDK_INT
                val androidVersion = Build.VERSION.RELEASE
                // Every probe goes into the map whatever the vendor. The vendor flag changes only
                // the logging below, not the shape of the reply.
                val payload = hashMapOf(
                    "isSamsung" to isSamsung,
                    "manufacturer" to manufacturer,
                    "brand" to brand,
                    "model" to model,
                    "sdkInt" to sdkInt,
                    "androidVersion" to androidVersion,
                    "locationEnabled" to globalLocationEnabled,
                    "gpsProviderEnabled" to gpsEnabled,
                    "networkProviderEnabled" to networkEnabled,
                    "locationMode" to locationMode,
                    "ignoringBatteryOptimizations" to ignoringBatteryOptimizations,
                    "fineLocationGranted" to fineLocationGranted,
                    "coarseLocationGranted" to coarseLocationGranted,
                    "backgroundLocationGranted" to backgroundLocationGranted,
                )

                // Matching devices log each probe at warning level. Other devices get one debug
                // line. The same payload is answered in both cases.
                if (isSamsung) {
                    Log.w(TAG, "🔧 [fxxksamsung] 检测到三星设备，输出定位诊断信息")
                    Log.w(TAG, "🔧 [fxxksamsung] 厂商/品牌/型号: $manufacturer / $brand / $model")
                    Log.w(TAG, "🔧 [fxxksamsung] Android: $androidVersion (SDK $sdkInt)")
                    Log.w(TAG, "🔧 [fxxksamsung] 定位总开关: $globalLocationEnabled, GPS: $gpsEnabled, Network: $networkEnabled, mode=$locationMode")
                    Log.w(TAG, "🔧 [fxxksamsung] 忽略电池优化: $ignoringBatteryOptimizations")
                    Log.w(
                        TAG,
                        "🔧 [fxxksamsung] 权限: fine=$fineLocationGranted, coarse=$coarseLocationGranted, background=$backgroundLocationGranted"
                    )
                } else {
                    Log.d(TAG, "🔧 [fxxksamsung] 非三星设备: $manufacturer / $brand / $model")
                }

                result.success(payload)
            }
            else -> result.notImplemented()
        }
    }
}
