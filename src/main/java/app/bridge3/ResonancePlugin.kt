/*
 * Connects a Flutter MethodChannel to Android BLE so that one device can host a session and others
 * can find and join it. onMethodCall dispatches each channel method. The host path opens a GATT
 * server with verify, location and participants characteristics, then advertises a hex locator
 * derived from resonanceId. The guest path scans with a service-UUID filter, parses results in
 * handleScanResult into discoveredHosts, and connects to a chosen entry. JSON messages are cut
 * into headed chunks by sendPackets and rebuilt by reassemblePacket. Host and guest state live in
 * plain mutable fields and maps that the callback objects share through the plugin reference.
 */
package app.bridge3

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattServer
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.bluetooth.le.AdvertiseData
import android.bluetooth.le.AdvertiseSettings
import android.bluetooth.le.BluetoothLeAdvertiser
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.ParcelUuid
import android.os.SystemClock
import android.provider.Settings
import android.util.Log

import com.evsarix.fursuittv.MainActivity

import androidx.core.content.ContextCompat

import gatt.ConnectionCallback

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

import java.util.Locale
import java.util.Timer
import java.util.UUID
import java.util.regex.Pattern

import org.json.JSONObject

/**
 * 共鸣插件 - Flutter MethodChannel
 *
 * 连接Flutter与原生BLE蓝牙
 *
 * 功能：
 * 1. 扫描附近的共鸣Host
 * 2. 加入Host
 * 3. 接受/踢出Guest
 * 4. 广播位置与参与者更新
 */
class ResonancePlugin(val activity: MainActivity, @JvmField val channel: MethodChannel) : MethodChannel.MethodCallHandler {

    // 加入Host时的验证信息（来自joinResonance）
    @JvmField var joinUsername: String? = null
    /**
     * sendVerifyCode reads both join fields once the GATT connection is up; leaveResonance sets
     * them back to null.
     */
    @JvmField var joinVerifyCode: String? = null
    // Host会话信息（来自startResonanceHost）
    var location: JSONObject? = null
    /**
     * startAdvertising derives the advertised locator from this value, so it must be set before
     * advertising starts; stopHost clears it together with location.
     */
    var resonanceId: String? = null

    val bluetoothManager = activity.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
    /**
     * Null when the device has no Bluetooth adapter; the scanner and advertiser lookups then yield
     * null, so scanning reports NOT_SUPPORTED and startAdvertising throws.
     */
    val bluetoothAdapter: BluetoothAdapter? = bluetoothManager.adapter

    // Host状态（作为Host时）
    @JvmField var gattServer: BluetoothGattServer? = null
    /**
     * Set by startAdvertising. stopHost stops it and sets it back to null.
     */
    var advertiser: BluetoothLeAdvertiser? = null
    /**
     * Keyed by the deviceId strings that acceptGuest, kickGuest and broadcastUpdate look up;
     * stopHost cancels each connection before clearing the map.
     */
    @JvmField val connectedDevices = mutableMapOf<String, BluetoothDevice>()
    /**
     * A guest's timer is cancelled and removed when that guest is accepted or kicked; stopHost
     * cancels every remaining timer.
     */
    @JvmField val guestTimers = mutableMapOf<String, Timer>()
    /**
     * Maps deviceId to username. broadcastUpdate sends only to these keys, and only to those still
     * present in connectedDevices.
     */
    @JvmField val acceptedGuests = mutableMapOf<String, String>()

    // Guest状态（作为Guest时）
    @JvmField var scanner: BluetoothLeScanner? = null
    /**
     * A new instance replaces this on every scan start; the stop call nulls it after passing it to
     * stopScan.
     */
    @JvmField var scanCallback: ScanResultCallback? = null
    /**
     * Keyed by deviceId, which is the MAC address unless the service data supplies another id;
     * joinResonance can only connect to hosts held here, and both scan start and scan stop clear
     * it.
     */
    @JvmField val discoveredHosts = mutableMapOf<String, DiscoveredHost>()
    /**
     * handleScanResult drops every result while this is false.
     */
    @JvmField var scanning = false
    // 停止扫描后的冷却截止时间（elapsedRealtime），在此之前忽略扫描结果
    @JvmField var scanBlockedUntil = 0L
    /**
     * The guest holds one client connection at a time: joinResonance closes any previous
     * connection before opening a new one, and leaveResonance closes it and sets it to null.
     */
    @JvmField var clientGatt: BluetoothGatt? = null
    /**
     * Maps packet sequence numbers to payload bytes for reassemblePacket, which clears it when
     * packet 1 arrives and after each complete message.
     */
    val packetBuffers = mutableMapOf<Int, ByteArray>()

    val sessionBuffers = mutableMapOf<String, ByteArray>()

    /**
     * Every invokeMethod call in this class is posted here, because a Flutter MethodChannel must
     * be called on the platform (main) thread.
     */
    @JvmField val mainHandler = Handler(Looper.getMainLooper())

    val gattServerCallback = GattServerHandler(this@ResonancePlugin)

    /**
     * Kept as a field because stopAdvertising must receive the same callback instance that was
     * passed to startAdvertising.
     */
    val advertiseCallback = AdvertiseCallback2()

    val gattClientCallback = ConnectionCallback(this@ResonancePlugin, 2)

    // ==================== 权限检查 ====================

    /**
     * 检查蓝牙权限
     */
    fun hasBluetoothPermissions(): Boolean {
        // On API 31 and above, all three runtime permissions must be granted, including ADVERTISE,
        // even for a scan-only guest. Older releases check the legacy install-time pair instead.
        return if (Build.VERSION.SDK_INT >= 31) {
            // Android 12+ 需要新权限
            ContextCompat.checkSelfPermission(
                activity,
                Manifest.permission.BLUETOOTH_SCAN
            ) == PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(
                activity,
                Manifest.permission.BLUETOOTH_CONNECT
            ) == PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(
                activity,
                Manifest.permission.BLUETOOTH_ADVERTISE
            ) == PackageManager.PERMISSION_GRANTED
        } else {
            // Android 11- 使用旧权限
            ContextCompat.checkSelfPermission(
                activity,
                Manifest.permission.BLUETOOTH
            ) == PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(
                activity,
                Manifest.permission.BLUETOOTH_ADMIN
            ) == PackageManager.PERMISSION_GRANTED
        }
    }

    // ==================== MethodCall处理 ====================

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        // On its normal path, each branch answers result exactly once, with success, error or
        // notImplemented.
        when (call.method) {
            // ========== Host创建共鸣 ==========
            "startResonanceHost" -> {
                // Permissions are checked before arguments, so a caller without permission gets
                // PERMISSION_DENIED even when its arguments are also invalid.
                if (!hasBluetoothPermissions()) {
                    result.error("PERMISSION_DENIED", "\u84dd\u7259\u6743\u9650\u672a\u6388\u4e88", null)
                    return
                }
                val username = call.argument<String>("username")
                val verifyCode = call.argument<String>("verifyCode")
                val locationMap = call.argument<Map<String, Any>>("location")
                val resonanceIdParam = call.argument<String>("resonanceId")

                // isNullOrEmpty rejects empty strings as well as missing keys, and location must
                // be present as a map.
                if (username.isNullOrEmpty() || verifyCode.isNullOrEmpty() || locationMap == null || resonanceIdParam.isNullOrEmpty()) {
                    result.error("INVALID_ARGS", "\u7f3a\u5c11\u5fc5\u8981\u53c2\u6570", null)
                    return
                }

                // 保存会话信息
                location = JSONObject(locationMap)
                // Both values are stored before the server starts because startAdvertising reads
                // resonanceId; on failure, stopHost clears them again.
                resonanceId = resonanceIdParam
                Log.d(TAG, "\ud83c\udfaf \u542f\u52a8\u5171\u9e23Host")
                Log.d(TAG, "   \u7528\u6237\u540d: $username")
                Log.d(TAG, "   \u9a8c\u8bc1\u7801: ***")

                // 启动GATT Server并开始广播
                try {
                    // startAdvertising throws when no advertiser exists or when resonanceId yields
                    // no locator; either exception lands in the catch block below.
                    startGattServer()
                    startAdvertising()
                    result.success(true)
                    Log.d(TAG, "\u2705 Host\u542f\u52a8\u6210\u529f")
                } catch (e: Exception) {
                    Log.e(TAG, "\u274c Host\u542f\u52a8\u5931\u8d25", e)
                    // Rolls back a partly started host. The no-op Result swallows stopHost's
                    // success, so the caller receives only the START_FAILED error.
                    stopHost(object : MethodChannel.Result {
                        override fun success(result: Any?) {}
                        override fun error(code: String, message: String?, details: Any?) {}
                        override fun notImplemented() {}
                    })
                    result.error("START_FAILED", e.message, null)
                }
            }

            // ========== 停止共鸣Host ==========
            "stopResonanceHost" -> {
                stopHost(result)
            }

            // ========== 踢出Guest ==========
            "kickGuest" -> {
                kickGuest(call, result)
            }

            // ========== 扫描Host ==========
            "startScanResonanceHosts" -> {
                if (!hasBluetoothPermissions()) {
                    result.error("PERMISSION_DENIED", "\u84dd\u7259\u6743\u9650\u672a\u6388\u4e88", null)
                    return
                }
                Log.d(TAG, "\ud83d\udd0d \u5f00\u59cb\u626b\u63cf\u5171\u9e23Host")

                val bleScanner = bluetoothAdapter?.bluetoothLeScanner
                // Stored even when null, which leaves the field null after the NOT_SUPPORTED
                // return.
                scanner = bleScanner

                if (bleScanner == null) {
                    result.error("NOT_SUPPORTED", "\u8bbe\u5907\u4e0d\u652f\u6301BLE\u626b\u63cf", null)
                    return
                }

                // The old callback instance is stopped before scanCallback is replaced below;
                // otherwise it would keep receiving results that could no longer be stopped.
                if (scanning) {
                    // 如果扫描已在运行，先停止旧扫描
                    try {
                        bleScanner.stopScan(scanCallback!!)
                    } catch (e: Exception) {
                        // 忽略停止扫描的异常
                    }
                }

                // 清空历史发现记录
                discoveredHosts.clear()
                scanBlockedUntil = 0L  // 手动触发扫描时解除冷却

                // 只扫描共鸣服务
                val filters = listOf(
                    ScanFilter.Builder()
                        .setServiceUuid(ParcelUuid(SERVICE_UUID))
                        .build()
                )

                // Low-latency mode scans most aggressively, trading battery for faster discovery.
                val settings = ScanSettings.Builder()
                    .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                    .build()

                scanCallback = ScanResultCallback(this@ResonancePlugin)
                // Uses the scanner field, which was set to bleScanner above, together with the
                // freshly created callback.
                scanner?.startScan(filters, settings, scanCallback)
                scanning = true

                result.success(true)
            }

            "stopScanResonanceHosts" -> {
                try {
                    // Exceptions from stopScan are ignored, and the fields are reset regardless of
                    // whether stopScan succeeded.
                    scanner?.stopScan(scanCallback)
                } catch (e: Exception) {}
                scanner = null
                scanCallback = null
                scanning = false
                // 停止扫描后冷却 1.8 秒
                scanBlockedUntil = SystemClock.elapsedRealtime() + 1800
                // After this, joinResonance answers HOST_NOT_FOUND for every id until a new scan
                // rediscovers the host.
                discoveredHosts.clear()
                Log.d(TAG, "\ud83d\uded1 \u505c\u6b62\u626b\u63cf")
                result.success(true)
            }

            // ========== 加入Host ==========
            "joinResonance" -> {
                // deviceId must be a key of discoveredHosts. That key is the MAC address or the id
                // taken from the host's service data, as chosen in handleScanResult.
                val deviceId = call.argument<String>("deviceId")
                val verifyCode = call.argument<String>("verifyCode")
                val username = call.argument<String>("username")

                if (deviceId.isNullOrEmpty() || verifyCode.isNullOrEmpty() || username.isNullOrEmpty()) {
                    result.error("INVALID_ARGS", "\u7f3a\u5c11\u53c2\u6570", null)
                    return
                }

                val host = discoveredHosts[deviceId]
                if (host == null) {
                    result.error("HOST_NOT_FOUND", "\u672a\u627e\u5230\u8be5Host", null)
                    return
                }

                // 保存验证信息，在GATT连接成功后发送
                joinUsername = username
                // Only stored here; the verify write is sent later by sendVerifyCode once the
                // connection and service discovery succeed.
                joinVerifyCode = verifyCode

                Log.d(TAG, "\ud83d\udd17 \u8fde\u63a5Host: ${host.username}")

                // 连接Host
                clientGatt?.disconnect()
                clientGatt?.close()
                // autoConnect false makes a direct connection attempt, and TRANSPORT_LE forces LE
                // on dual-mode devices. success below only means the attempt started; the outcome
                // arrives in gattClientCallback.
                clientGatt = host.device.connectGatt(
                    activity, false, gattClientCallback, BluetoothDevice.TRANSPORT_LE
                )

                result.success(true)
            }

            // ========== 接受Guest ==========
            "acceptGuest" -> {
                val deviceId = call.argument<String>("deviceId")
                val username = call.argument<String>("username")

                if (deviceId.isNullOrEmpty() || username.isNullOrEmpty()) {
                    result.error("INVALID_ARGS", "\u7f3a\u5c11\u53c2\u6570", null)
                    return
                }

                // 停止该Guest的计时器
                val timer = guestTimers[deviceId]
                // Cancelling the pending timer for this guest must happen before the guest is
                // recorded as accepted.
                timer?.cancel()
                guestTimers.remove(deviceId)

                // Recorded before the location is sent, so later participant broadcasts also reach
                // this guest.
                acceptedGuests[deviceId] = username
                Log.d(TAG, "\u2705 \u63a5\u53d7Guest: $username ($deviceId)")

                // 向该Guest发送位置信息
                val device = connectedDevices[deviceId]
                // If the guest is not in connectedDevices, or no location has been stored, nothing
                // is sent, but the accepted event and success still follow.
                if (device != null) {
                    val currentLocation = location
                    if (currentLocation != null) {
                        // The lookup goes through the live server, so it yields null once stopHost
                        // has closed it.
                        val characteristic = gattServer?.getService(SERVICE_UUID)
                            ?.getCharacteristic(LOCATION_CHAR_UUID)
                        if (characteristic != null) {
                            // Wire shape: {"type":"location","data":{...}}, serialized to a string
                            // and chunked by sendPackets.
                            val message = JSONObject().apply {
                                put("type", "location")
                                put("data", currentLocation)
                            }
                            val messageStr = message.toString()
                            Log.d(TAG, "\ud83d\udccd \u53d1\u9001\u4f4d\u7f6e\u7ed9: $deviceId (${messageStr.length} \u5b57\u8282)")
                            sendPackets(device, characteristic, messageStr)
                        }
                    }
                }

                // Posted to the main looper, so Dart receives onGuestAccepted after this call has
                // returned true.
                mainHandler.post {
                    channel.invokeMethod(
                        "onGuestAccepted",
                        mapOf("deviceId" to deviceId, "username" to username)
                    )
                }
                result.success(true)
            }

            // ========== 离开共鸣 ==========
            "leaveResonance" -> {
                Log.d(TAG, "\ud83d\udc4b \u79bb\u5f00\u5171\u9e23")
                clientGatt?.disconnect()
                clientGatt?.close()
                // Nulling the handle makes a later joinResonance skip disconnecting a connection
                // that is already closed.
                clientGatt = null
                joinUsername = null
                joinVerifyCode = null
                result.success(true)
            }

            // ========== 广播参与者更新 ==========
            "broadcastUpdate" -> {
                val type = call.argument<String>("type")
                val data = call.argument<Map<String, Any>>("data")

                // Only the participants type is handled; any other type, or missing data, still
                // returns success without sending anything.
                if (type == "participants" && data != null) {
                    // 广播参与者列表给所有已接受的Guest
                    val characteristic = gattServer?.getService(SERVICE_UUID)
                        ?.getCharacteristic(PARTICIPANTS_CHAR_UUID)

                    if (characteristic != null) {
                        val message = JSONObject().apply {
                            put("type", "participants")
                            put("data", JSONObject(data))
                        }
                        val messageStr = message.toString()

                        // data["total"] is read only for this log line.
                        Log.d(TAG, "\ud83d\udce2 \u5e7f\u64ad\u53c2\u4e0e\u8005\u66f4\u65b0: ${data["total"]}\u4eba (${messageStr.length} \u5b57\u8282)")

                        // Guests are served one after another. Each receives all of its packets,
                        // paced by sendPackets' sleeps, before the next guest starts.
                        acceptedGuests.keys.forEach { guestDeviceId ->
                            val device = connectedDevices[guestDeviceId]
                            if (device != null) {
                                sendPackets(device, characteristic, messageStr)
                            }
                        }
                    }
                }
                result.success(true)
            }

            // ========== 获取设备指纹 ==========
            "getDeviceId" -> {
                // ANDROID_ID is per device and app-signing key, so the derived id stays stable
                // across launches of the same app.
                val androidId = Settings.Secure.getString(activity.contentResolver, Settings.Secure.ANDROID_ID)
                // nameUUIDFromBytes builds a name-based (MD5, version 3) UUID. With the 4 dashes
                // removed, 32 hex chars remain, of which the first 12 are kept in upper case. The
                // random fallback differs on every call.
                val deviceId = if (!androidId.isNullOrEmpty()) {
                    UUID.nameUUIDFromBytes(androidId.toByteArray()).toString()
                        .replace("-", "").substring(0, 12).uppercase()
                } else {
                    UUID.randomUUID().toString()
                        .replace("-", "").substring(0, 12).uppercase()
                }
                result.success(deviceId)
            }

            else -> result.notImplemented()
        }
    }

    companion object {
        private const val TAG = "ResonancePlugin"

        // GATT Server/Client 相关
        @JvmField
        val SERVICE_UUID: UUID = UUID.fromString("0000FFF2-0000-1000-8000-00805F9B34FB")
        @JvmField
        val VERIFY_CHAR_UUID: UUID = UUID.fromString("0000FFF3-0000-1000-8000-00805F9B34FB")
        @JvmField
        val LOCATION_CHAR_UUID: UUID = UUID.fromString("0000FFF4-0000-1000-8000-00805F9B34FB")
        @JvmField
        val PARTICIPANTS_CHAR_UUID: UUID = UUID.fromString("0000FFF5-0000-1000-8000-00805F9B34FB")

        /**
         * setCharacteristicNotification only enables local delivery. Writing
         * ENABLE_NOTIFICATION_VALUE to the 0x2902 Client Characteristic Configuration descriptor
         * asks the remote to start sending. If the characteristic is missing, the method returns
         * without doing anything.
         */
        fun enableNotifications(gatt: BluetoothGatt, service: BluetoothGattService, charUuid: UUID) {
            val characteristic = service.getCharacteristic(charUuid) ?: return
            gatt.setCharacteristicNotification(characteristic, true)
            val descriptor = characteristic.getDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"))
            descriptor?.value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
            gatt.writeDescriptor(descriptor)
        }

        /**
         * 分包重组：收齐所有分包后按序拼接并回调 (总包数, 完整消息)
         */
        fun reassemblePacket(data: ByteArray, packetBuffers: MutableMap<Int, ByteArray>, callback: (Int, String) -> Unit) {
            try {
                // 格式: seq|total|data
                val str = String(data)
                // Only the first two bars are split on, so the payload after the second bar may
                // itself contain '|'.
                val sep1 = str.indexOf('|')
                val sep2 = str.indexOf('|', sep1 + 1)

                if (sep1 != -1 && sep2 != -1) {
                    // A non-numeric sequence number or total makes the packet fail the null check
                    // below, and it is silently ignored.
                    val packetNum = str.substring(0, sep1).toIntOrNull()
                    val total = str.substring(sep1 + 1, sep2).toIntOrNull()
                    // The header is ASCII digits and bars, so a character index in str equals a
                    // byte index in data. That lets the payload be sliced from the raw bytes.
                    val packetData = data.slice(sep2 + 1 until data.size).toByteArray()

                    if (packetNum != null && total != null) {
                        Log.d(TAG, "\ud83d\udce6 \u6536\u5230\u5305 $packetNum/$total (${packetData.size} \u5b57\u8282)")
                        // 首包到达表示新消息开始，丢弃未收齐的旧分包
                        if (packetNum == 1) {
                            packetBuffers.clear()
                        }
                        // A repeated sequence number overwrites the earlier bytes instead of
                        // adding a new entry.
                        packetBuffers[packetNum] = packetData

                        // 检查是否收齐所有包
                        if (packetBuffers.size == total) {
                            Log.d(TAG, "\u2705 \u6240\u6709\u5206\u5305\u5df2\u63a5\u6536\uff0c\u5f00\u59cb\u91cd\u7ec4")

                            // 按顺序重组
                            val fullMessage = mutableListOf<Byte>()
                            for (i in 1..total) {
                                val packet = packetBuffers[i]
                                if (packet != null) {
                                    fullMessage.addAll(packet.toList())
                                } else {
                                    Log.e(TAG, "\u274c \u7f3a\u5c11\u5305 $i")
                                    return
                                }
                            }

                            // Decoding happens only after all bytes are joined, because 15-byte
                            // chunks can split a multi-byte UTF-8 character across packets.
                            val message = String(fullMessage.toByteArray())
                            Log.d(TAG, "\ud83c\udf89 \u6570\u636e\u91cd\u7ec4\u5b8c\u6210: ${message.length} \u5b57\u8282")

                            // 清空缓冲区
                            packetBuffers.clear()

                            // 回调通知
                            callback(total, message)
                        }
                    }
                } else {
                    Log.e(TAG, "\u274c \u5206\u5305\u683c\u5f0f\u9519\u8bef: \u7f3a\u5c11\u5206\u9694\u7b26")
                }

            } catch (e: Exception) {
                Log.e(TAG, "\u274c \u5206\u5305\u5904\u7406\u5931\u8d25", e)
            }
        }

        /**
         * The value is trimmed and lowercased first. Example: " A1B2C3D4 " matches, but "a1b2c3d"
         * (7 chars) and "a1b2c3d4e" (9 chars) do not.
         */
        fun isShortHexId(value: String): Boolean {
            return Pattern.matches("^[0-9a-f]{8}$", value.trim().lowercase())
        }

        /**
         * Requires exactly 36 characters and a successful UUID.fromString parse after trimming.
         */
        fun isUuidString(value: String): Boolean {
            val raw = value.trim()
            if (raw.length != 36) return false
            return try {
                UUID.fromString(raw)
                true
            } catch (_: Exception) {
                false
            }
        }
    }

    /**
     * 向Host发送验证信息（c=验证码&u=用户名）
     */
    fun sendVerifyCode(gatt: BluetoothGatt, service: BluetoothGattService) {
        // Returns silently when the host service has no verify characteristic. The payload is a
        // single write of the form c=<code>&u=<name>, with the code masked in the log.
        val characteristic = service.getCharacteristic(VERIFY_CHAR_UUID) ?: return

        val data = "c=${joinVerifyCode}&u=${joinUsername}"
        val dataBytes = data.toByteArray()
        Log.d(TAG, "\ud83d\udd10 \u53d1\u9001\u9a8c\u8bc1\u4fe1\u606f: c=***&u=${joinUsername} (${dataBytes.size} \u5b57\u8282)")

        // WRITE_TYPE_DEFAULT requests a write with response, so the host must acknowledge it.
        characteristic.writeType = BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT

        // API 33 added a write overload that takes the bytes directly; older releases take them
        // from the characteristic's value field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            gatt.writeCharacteristic(characteristic, dataBytes, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT)
        } else {
            characteristic.value = dataBytes
            gatt.writeCharacteristic(characteristic)
        }
    }

    // ==================== Host方法 ====================

    /**
     * 启动GATT Server
     */
    fun startGattServer() {
        // Any earlier server is closed first, so restarting a host does not leave two servers
        // registered.
        gattServer?.close()
        gattServer = bluetoothManager.openGattServer(activity, gattServerCallback)

        // The service has one write-only verify characteristic, plus two readable, notifiable
        // characteristics that each carry a 0x2902 descriptor so clients can subscribe, as
        // enableNotifications does.
        val service = BluetoothGattService(
            SERVICE_UUID,
            BluetoothGattService.SERVICE_TYPE_PRIMARY
        )

        // 验证码特征
        service.addCharacteristic(
            BluetoothGattCharacteristic(
                VERIFY_CHAR_UUID,
                BluetoothGattCharacteristic.PROPERTY_WRITE,
                BluetoothGattCharacteristic.PERMISSION_WRITE
            )
        )

        // 位置更新特征
        val locationChar = BluetoothGattCharacteristic(
            LOCATION_CHAR_UUID,
            BluetoothGattCharacteristic.PROPERTY_READ or BluetoothGattCharacteristic.PROPERTY_NOTIFY,
            BluetoothGattCharacteristic.PERMISSION_READ
        ).apply {
            val descriptor = BluetoothGattDescriptor(
                UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"),
                BluetoothGattDescriptor.PERMISSION_READ or BluetoothGattDescriptor.PERMISSION_WRITE
            )
            addDescriptor(descriptor)
        }
        service.addCharacteristic(locationChar)

        // 参与者列表特征
        val participantsChar = BluetoothGattCharacteristic(
            PARTICIPANTS_CHAR_UUID,
            BluetoothGattCharacteristic.PROPERTY_READ or BluetoothGattCharacteristic.PROPERTY_NOTIFY,
            BluetoothGattCharacteristic.PERMISSION_READ
        ).apply {
            val descriptor = BluetoothGattDescriptor(
                UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"),
                BluetoothGattDescriptor.PERMISSION_READ or BluetoothGattDescriptor.PERMISSION_WRITE
            )
            addDescriptor(descriptor)
        }
        service.addCharacteristic(participantsChar)

        // Registration is asynchronous; its result goes to gattServerCallback rather than being
        // returned here.
        gattServer?.addService(service)
        Log.d(TAG, "\ud83d\udcf1 GATT Server\u5df2\u542f\u52a8")
    }

    /**
     * 分包发送：每包15字节数据，包头为 "序号|总数|"
     *
     * @param device 目标设备
     * @param characteristic GATT 特征值
     * @param data 要发送的数据字符串
     */
    fun sendPackets(
        device: BluetoothDevice,
        characteristic: BluetoothGattCharacteristic,
        data: String
    ) {
        // Example: a 40-byte message splits into chunks of 15, 15 and 10 bytes with headers
        // "1|3|", "2|3|" and "3|3|", giving packets of 19, 19 and 14 bytes. The header grows as
        // the count reaches two digits.
        val bytes = data.toByteArray()
        val packets = bytes.toList().chunked(15)
        val totalPackets = packets.size
        Log.d(TAG, "\ud83d\udce6 \u5206\u5305\u53d1\u9001: \u603b\u5171 $totalPackets \u5305")

        for ((index, chunk) in packets.withIndex()) {
            val packetHeader = "${index + 1}|${totalPackets}|".toByteArray()
            val packetBytes = packetHeader + chunk.toByteArray()

            // The same characteristic object is reused, so its value is overwritten before each
            // notification. false selects a notification rather than an indication.
            characteristic.value = packetBytes
            gattServer?.notifyCharacteristicChanged(device, characteristic, false)

            Log.d(TAG, "   \ud83d\udce4 \u53d1\u9001\u5305 ${index + 1}/$totalPackets (${packetBytes.size} \u5b57\u8282)")
            // Blocks the calling thread for 10 ms per packet, so sending n packets takes at least
            // n×10 ms.
            Thread.sleep(10)  // 简单的串行延迟
        }
        Log.d(TAG, "\u2705 \u5206\u5305\u53d1\u9001\u5b8c\u6210")
    }

    /**
     * 开始BLE广播
     *
     * 广播包包含：
     * - ServiceUuid (FFF2)
     * - ServiceData (共鸣ID的8位hex定位符)
     */
    fun startAdvertising() {
        advertiser = bluetoothAdapter?.bluetoothLeAdvertiser
        if (advertiser == null) {
            throw Exception("\u8bbe\u5907\u4e0d\u652f\u6301BLE\u5e7f\u64ad")
        }

        val settings = AdvertiseSettings.Builder()
            .setAdvertiseMode(AdvertiseSettings.ADVERTISE_MODE_LOW_LATENCY)
            .setTxPowerLevel(AdvertiseSettings.ADVERTISE_TX_POWER_HIGH)
            .setConnectable(true)
            .build()

        // Example: "3F2504E0-4F89-11D3-9A0C-0305E82C3301" is a UUID, so its first 8 chars,
        // "3f2504e0", are advertised. Example: "session-ab12cd34ef" keeps only hex chars,
        // "eab12cd34ef", and advertises "eab12cd3". A value with fewer than 8 hex chars gives an
        // empty locator.
        val session = resonanceId ?: ""
        val normalizedResonanceId = session.trim().lowercase()
        val locator = when {
            normalizedResonanceId.isEmpty() -> ""
            isUuidString(normalizedResonanceId) -> normalizedResonanceId.take(8)
            isShortHexId(normalizedResonanceId) -> normalizedResonanceId
            else -> {
                val hex = Pattern.compile("[^0-9a-f]").matcher(normalizedResonanceId).replaceAll("")
                if (hex.length >= 8) hex.take(8) else ""
            }
        }
        // The exception propagates to startResonanceHost, whose catch block rolls back the GATT
        // server.
        if (locator.isEmpty()) {
            throw Exception("\u5171\u9e23\u4f1a\u8bddID\u65e0\u6548")
        }

        // The device name is left out, so the packet carries only the service UUID and the 8 ASCII
        // locator bytes. handleScanResult accepts exactly this form in its isShortHexId branch.
        val data = AdvertiseData.Builder()
            .setIncludeDeviceName(false)
            .addServiceUuid(ParcelUuid(SERVICE_UUID))
            // ServiceData放会话定位符（hex-8）
            .addServiceData(ParcelUuid(SERVICE_UUID), locator.toByteArray())
            .build()

        // Success or failure arrives asynchronously in advertiseCallback; no exception reports it
        // here.
        advertiser?.startAdvertising(settings, data, advertiseCallback)
        Log.d(TAG, "\ud83d\udce1 \u5f00\u59cb\u5e7f\u64ad: beacon=$locator session=$session")
    }

    /**
     * 停止共鸣Host：断开所有Guest、停止广播并关闭GATT Server
     */
    fun stopHost(result: MethodChannel.Result) {
        Log.d(TAG, "\ud83d\uded1 \u505c\u6b62\u5171\u9e23Host")
        // Timers are cancelled and connections dropped before advertising stops and the server is
        // closed.
        for (timer in guestTimers.values) {
            timer.cancel()
        }
        guestTimers.clear()

        for (device in connectedDevices.values) {
            gattServer?.cancelConnection(device)
        }
        connectedDevices.clear()
        acceptedGuests.clear()

        try {
            // Stopped twice, once through the stored advertiser and once through a freshly fetched
            // one, so advertising stops even if the field is already null. Each attempt ignores
            // its own exception.
            advertiser?.stopAdvertising(advertiseCallback)
        } catch (e: Exception) {}
        try {
            bluetoothAdapter?.bluetoothLeAdvertiser?.stopAdvertising(advertiseCallback)
        } catch (e: Exception) {}
        advertiser = null
        Log.d(TAG, "\ud83d\udce1 \u505c\u6b62\u5e7f\u64ad")

        gattServer?.close()
        gattServer = null
        location = null
        resonanceId = null
        // Reports success even when no host was running, because every step above tolerates empty
        // or null state.
        result.success(true)
    }

    /**
     * 踢出Guest：停止计时器并断开连接
     */
    fun kickGuest(call: MethodCall, result: MethodChannel.Result) {
        // A missing deviceId becomes an empty string, every lookup misses, and the call still
        // succeeds.
        val deviceId = call.argument<String>("deviceId") ?: ""
        Log.d(TAG, "\ud83d\udc62 \u8e22\u51faGuest: $deviceId")

        // 断开连接 + 停止计时器
        val timer = guestTimers[deviceId]
        timer?.cancel()
        guestTimers.remove(deviceId)

        val device = connectedDevices[deviceId]
        device?.let {
            gattServer?.cancelConnection(it)
            connectedDevices.remove(deviceId)
        }

        acceptedGuests.remove(deviceId)
        result.success(true)
    }

    // ==================== Guest方法 ====================

    /**
     * 处理扫描结果：从ServiceData或设备名中解析Host信息
     */
    fun handleScanResult(result: ScanResult) {
        // While scanning is false, or the post-stop cooldown deadline has not passed, every result
        // is ignored.
        if (!scanning || SystemClock.elapsedRealtime() < scanBlockedUntil) return
        val device = result.device
        val rssi = result.rssi
        // Results reporting an RSSI of exactly 127 are dropped before any parsing.
        if (rssi == 127) return

        // 忽略超过2.5秒的陈旧结果
        val timestampNanos = result.timestampNanos
        // timestampNanos uses the elapsedRealtimeNanos clock. Example: 3,000,000,000 ns old gives
        // 3000 ms, above 2500, so the result is dropped. A zero timestamp skips the age check.
        val nowNanos = SystemClock.elapsedRealtimeNanos()
        if (timestampNanos > 0L && nowNanos > timestampNanos) {
            val ageMs = (nowNanos - timestampNanos) / 1000000L
            if (ageMs > 2500L) {
                Log.d(TAG, "\ud83e\uddf9 \u5ffd\u7565\u9648\u65e7\u626b\u63cf\u7ed3\u679c: age=${ageMs}ms device=${device.address}")
                return
            }
        }

        val serviceData = result.scanRecord?.getServiceData(ParcelUuid(SERVICE_UUID))
        // The MAC address is the default id and key; the service data below can replace it.
        var deviceId: String = device.address
        // The name from the advertisement is preferred over the cached device name; if both are
        // empty, a fixed placeholder is used as the username.
        var localName = (result.scanRecord?.deviceName ?: "").trim()
        if (localName.isBlank()) {
            localName = (device.name ?: "").trim()
        }
        var username = if (localName.isEmpty()) "\u672a\u77e5\u7528\u6237" else localName
        var hostResonanceId = ""

        // Three payload forms are accepted: "id|name|rid" with bars, an "RSN:" prefix in front of
        // the same fields, or a bare locator. Anything else leaves the defaults unchanged.
        if (serviceData != null) {
            val payload = String(serviceData, Charsets.UTF_8).trim()
            if (payload.contains("|")) {
                // 格式: deviceId|username|resonanceId
                val parts = payload.split("|")
                // Parts beyond the third are ignored. With exactly two parts, no resonance id is
                // set, so the host is recorded only if the name fallback below supplies one.
                if (parts.size >= 3) {
                    deviceId = parts[0]
                    username = parts[1]
                    hostResonanceId = parts[2]
                    Log.d(TAG, "\ud83d\udce1 \u4eceServiceData\u89e3\u6790: deviceId=$deviceId, username=$username, resonanceId=$hostResonanceId")
                } else if (parts.size == 2) {
                    deviceId = parts[0]
                    username = parts[1]
                    Log.d(TAG, "\ud83d\udce1 \u4eceServiceData\u89e3\u6790: deviceId=$deviceId, username=$username")
                }
            } else if (payload.startsWith("RSN:")) {
                // 旧格式: RSN:deviceId|username|resonanceId
                val body = payload.substring(4)
                val parts = body.split("|")
                if (parts.size >= 3) {
                    deviceId = parts[0]
                    username = parts[1]
                    hostResonanceId = parts[2]
                } else if (parts.size == 2) {
                    deviceId = parts[0]
                    username = parts[1]
                } else {
                    username = body
                }
                Log.d(TAG, "\ud83d\udce1 \u4eceServiceData\u89e3\u6790\uff08\u65e7\u683c\u5f0f\uff09: deviceId=$deviceId, username=$username")
            } else if (isUuidString(payload) || isShortHexId(payload)) {
                val locator = payload.lowercase(Locale.ROOT)
                hostResonanceId = locator
                Log.d(TAG, "\ud83d\udce1 \u4eceServiceData\u89e3\u6790(locator): resonanceId=$locator, username=$username")
            }
        }

        // ServiceData中没有共鸣ID时，尝试从设备名 "RSN:locator|username" 解析
        if (hostResonanceId.isBlank()) {
            // Example: a name of "RSN:ab12cd34|Fox" gives resonance id "ab12cd34" and username
            // "Fox". With limit 2, any further bars stay part of the name.
            val name = localName.trim()
            var locatorPair: Pair<String, String>? = null
            if (name.startsWith("RSN:")) {
                val body = name.removePrefix("RSN:").trim()
                if (!body.isBlank()) {
                    val parts = body.split("|", limit = 2)
                    val first = parts.firstOrNull()?.trim() ?: ""
                    val namePart = if (parts.size >= 2) parts[1].trim() else ""
                    var locator = ""
                    if (isUuidString(first)) {
                        locator = first.lowercase(Locale.ROOT)
                    } else if (isShortHexId(first)) {
                        locator = first.lowercase(Locale.ROOT)
                    }
                    if (!locator.isBlank()) {
                        locatorPair = Pair(locator, namePart)
                    }
                }
            }
            if (locatorPair != null) {
                hostResonanceId = locatorPair.first
                if (!locatorPair.second.isBlank()) {
                    username = locatorPair.second
                }
                Log.d(TAG, "\ud83d\udce1 \u4eceLocalName\u89e3\u6790(locator): resonanceId=$hostResonanceId, username=$username")
            }
        }

        // Only results with a resonance id are stored and reported. A repeated deviceId overwrites
        // its entry, so each new advertisement refreshes the stored RSSI.
        if (!hostResonanceId.isBlank()) {
            val host = DiscoveredHost(deviceId, device, username, hostResonanceId, rssi)
            discoveredHosts[deviceId] = host
            Log.d(TAG, "\ud83d\udce1 \u53d1\u73b0Host: $username ($deviceId) resonanceId=$hostResonanceId RSSI: $rssi")
            // Posted to the main looper because scan callbacks can run off the platform thread.
            // Dart receives one event per accepted result, including repeats from the same host.
            mainHandler.post {
                channel.invokeMethod(
                    "onHostDiscovered",
                    mapOf(
                        "deviceId" to deviceId,
                        "username" to username,
                        "resonanceId" to hostResonanceId,
                        "rssi" to rssi
                    )
                )
            }
        }
    }
}
