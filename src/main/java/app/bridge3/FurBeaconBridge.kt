/*
 * Routes Flutter method-channel calls for a BLE beacon. It validates and starts one
 * non-connectable wake advertisement at a time, limits GATT connections to a fixed set of UUIDs,
 * answers a few queries itself, and forwards every other method to NativeBleGatt. Wake state lives
 * in the shared WakeAdvertiser. A start stores the session id, callback, Flutter result and a
 * timeout runnable there, and finishWake or clearSession removes them. A new start, a disconnect,
 * a reset and a connect whose UUIDs pass all call finishWake first, so an earlier wake's
 * unanswered result gets an error before the new action runs.
 */
package app.bridge3

import android.Manifest
import android.bluetooth.BluetoothManager
import android.bluetooth.le.AdvertiseData
import android.bluetooth.le.AdvertiseSettings
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import com.evsarix.fursuittv.MainActivity
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import task.DelayedTask
import androidx.core.content.ContextCompat

/**
 * methodChannel is only passed on to NativeBleGatt here; replies go through the Result given to
 * each call.
 */
class FurBeaconBridge(
    activity: MainActivity,
    methodChannel: MethodChannel,
) : MethodChannel.MethodCallHandler {

    /**
     * Set from Flutter by setBackgroundDisconnectProtected; a missing or null argument turns it
     * off.
     */
    var backgroundDisconnectProtected = false
    @JvmField var inBackground = false
    val appContext = activity.applicationContext
    val bluetoothManager =
        appContext.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
    @JvmField val gattClient = NativeBleGatt(activity, methodChannel)
    @JvmField val advertiser = WakeAdvertiser(activity)
    @JvmField val handler = Handler(Looper.getMainLooper())
    @JvmField val backgroundDisconnectTask = DelayedTask(this, 3)

    /**
     * Each branch either answers result directly, hands it to gattClient, or, for a wake start
     * that gets as far as startAdvertising, leaves it in advertiser.pendingResult.
     */
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        // Used only when a connect call names a UUID outside the accepted tuple.
        fun reject(message: String) {
            result.error("BAD_PROTOCOL", message, null)
        }

        when (call.method) {
            "isSupported" -> {
                // True only when an adapter exists and the device declares BLE; whether Bluetooth
                // is switched on is not checked here.
                result.success(
                    bluetoothManager.adapter != null && appContext.packageManager.hasSystemFeature(
                        PackageManager.FEATURE_BLUETOOTH_LE,
                    ),
                )
            }

            "startWakeAdvertising" -> {
                // A whitespace-only id trims to empty and is rejected below as a bad packet.
                val sessionId = call.argument<String>("sessionId")?.trim().orEmpty()
                val payload = call.argument<ByteArray>("payload")
                // Reading the value as Number accepts any numeric type Flutter sends. A missing
                // value becomes 10000 ms, which passes the range check.
                val timeoutMs = call.argument<Number>("timeoutMs")?.toInt() ?: 10_000
                // The checks run in a fixed order: packet, then timeout, then permission, then
                // adapter, and the first failure sets the error code. The mask turns the signed
                // byte into 0..255 before it is compared. For example, a valid 20-byte payload
                // with timeoutMs 20000 fails only on the range and returns BAD_WAKE_TIMEOUT.
                if (
                    sessionId.isEmpty() ||
                    payload == null ||
                    payload.size != 20 ||
                    payload[0].toInt() and 0xff != 0x41
                ) {
                    result.error(
                        "BAD_WAKE_PACKET",
                        "Invalid FurBeacon wake packet.",
                        null,
                    )
                } else if (timeoutMs !in 1_000..15_000) {
                    result.error(
                        "BAD_WAKE_TIMEOUT",
                        "Invalid FurBeacon wake timeout.",
                        null,
                    )
                } else if (
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
                    ContextCompat.checkSelfPermission(
                        advertiser.context,
                        Manifest.permission.BLUETOOTH_ADVERTISE,
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    // BLUETOOTH_ADVERTISE is a runtime permission only from API 31 (S), so older
                    // devices skip this check.
                    result.error(
                        "NO_PERMISSION",
                        "Bluetooth advertising permission is required.",
                        null,
                    )
                } else {
                    val adapter = advertiser.bluetoothManager.adapter
                    val bluetoothLeAdvertiser = adapter?.bluetoothLeAdvertiser
                    // A disabled adapter is reported the same way as a missing one or a null
                    // advertiser.
                    if (adapter == null || !adapter.isEnabled || bluetoothLeAdvertiser == null) {
                        result.error(
                            "NO_ADVERTISER",
                            "Bluetooth LE advertiser is unavailable.",
                            null,
                        )
                    } else {
                        // Stops any earlier wake and errors its waiting result with WAKE_REPLACED
                        // before the new session's fields replace it.
                        advertiser.finishWake("WAKE_REPLACED")
                        val callback = WakeAdvertiseCallback(advertiser, sessionId)
                        // The framework stops advertising by itself after timeoutMs milliseconds.
                        val settings = AdvertiseSettings.Builder()
                            .setAdvertiseMode(AdvertiseSettings.ADVERTISE_MODE_LOW_LATENCY)
                            .setTxPowerLevel(AdvertiseSettings.ADVERTISE_TX_POWER_HIGH)
                            .setConnectable(false)
                            .setTimeout(timeoutMs)
                            .build()
                        // Only the 20-byte payload is sent, as service data keyed by SERVICE_UUID;
                        // the device name and TX power are left out.
                        val data = AdvertiseData.Builder()
                            .setIncludeDeviceName(false)
                            .setIncludeTxPowerLevel(false)
                            .addServiceData(WakeAdvertiser.SERVICE_UUID, payload)
                            .build()
                        // These are stored before startAdvertising, so the catch blocks below and
                        // any later finishWake can reach this session's result and callback.
                        advertiser.activeSessionId = sessionId
                        advertiser.advertiseCallback = callback
                        advertiser.pendingResult = result
                        val timeout = androidx.fragment.app.d_2(
                            advertiser,
                            sessionId,
                            callback,
                            8,
                        )
                        advertiser.timeoutRunnable = timeout
                        // The fallback runs 250 ms after the advertising timeout (10000 ms gives
                        // 10250 ms); clearSession removes it.
                        advertiser.handler.postDelayed(timeout, timeoutMs.toLong() + 250L)
                        try {
                            // On success the result is not answered here; it stays in
                            // advertiser.pendingResult.
                            bluetoothLeAdvertiser.startAdvertising(settings, data, callback)
                        } catch (e: SecurityException) {
                            // SecurityException is a subclass of RuntimeException, so it must be
                            // caught first to return NO_PERMISSION. pendingResult is answered and
                            // nulled here because clearSession does not touch it.
                            advertiser.pendingResult?.error(
                                "NO_PERMISSION",
                                "Bluetooth advertising permission is required.",
                                null,
                            )
                            advertiser.pendingResult = null
                            advertiser.clearSession()
                        } catch (e: RuntimeException) {
                            // Any other runtime failure from the start call gets a generic error,
                            // and the session is cleared without calling stopAdvertising.
                            advertiser.pendingResult?.error(
                                "ADVERTISE_START_FAILED",
                                "FurBeacon wake advertising could not start.",
                                null,
                            )
                            advertiser.pendingResult = null
                            advertiser.clearSession()
                        }
                    }
                }
            }

            "stopWakeAdvertising" -> {
                val sessionId = call.argument<String>("sessionId")?.trim().orEmpty()
                // A stop that names another session, or names one when none is active
                // (activeSessionId null), is acknowledged without touching the current wake. An
                // empty id stops whatever is active.
                if (sessionId.isNotEmpty() && advertiser.activeSessionId != sessionId) {
                    result.success(true)
                } else {
                    advertiser.finishWake("WAKE_STOPPED")
                    result.success(true)
                }
            }

            "connect" -> {
                // A null UUID argument is accepted. Any UUID that is given must match its fixed
                // value, ignoring case, so "0000FF10-0000-1000-8000-00805F9B34FB" passes.
                val serviceUuid = call.argument<String>("serviceUuid")
                val readUuid = call.argument<String>("readUuid")
                val writeUuid = call.argument<String>("writeUuid")
                val notifyUuid = call.argument<String>("notifyUuid")
                if (
                    (serviceUuid != null && !serviceUuid.equals("0000ff10-0000-1000-8000-00805f9b34fb", true))
                    || (readUuid != null && !readUuid.equals("0000ff11-0000-1000-8000-00805f9b34fb", true))
                    || (writeUuid != null && !writeUuid.equals("0000ff12-0000-1000-8000-00805f9b34fb", true))
                    || (notifyUuid != null && !notifyUuid.equals("0000ff14-0000-1000-8000-00805f9b34fb", true))
                ) {
                    reject("Only the consumer FurBeacon GATT tuple is supported.")
                    // Returning here leaves onMethodCall, so a rejected connect leaves any running
                    // wake alone.
                    return
                }
                // Any pending wake result is errored with WAKE_STOPPED before the connect reaches
                // the GATT client.
                advertiser.finishWake("WAKE_STOPPED")
                gattClient.handleMethodCall(call, result)
            }

            "disconnect" -> {
                advertiser.finishWake("WAKE_STOPPED")
                gattClient.handleMethodCall(call, result)
            }

            "discoverServices" -> result.success(true)

            "setBackgroundDisconnectProtected" -> {
                backgroundDisconnectProtected = call.argument<Boolean>("protected") ?: false
                result.success(true)
            }

            "uploadProMedia" -> {
                result.error("CHANNEL_DISABLED", "Use VIT/1 BLE image transfer.", null)
            }

            "isGattReady" -> {
                // Ready only when a GATT handle exists, discovery is done and all three
                // characteristics are set.
                result.success(
                    gattClient.gatt != null &&
                        gattClient.discovered &&
                        gattClient.readCharacteristic != null &&
                        gattClient.writeCharacteristic != null &&
                        gattClient.notifyCharacteristic != null,
                )
            }

            "resetNativeState" -> {
                // Clears wake state first, then drops the GATT connection, and always reports
                // success.
                advertiser.finishWake("WAKE_STOPPED")
                gattClient.disconnect()
                result.success(true)
            }

            else -> gattClient.handleMethodCall(call, result)
        }
    }

}
