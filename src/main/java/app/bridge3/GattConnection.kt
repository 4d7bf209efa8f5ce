/*
 * Bridges a Flutter method channel to the Android BLE stack for one accessory connection at a
 * time. It forwards filtered scan results, connects to a chosen device after a short targeted
 * prescan, and runs reads, writes, notification setup, MTU negotiation and image-frame bursts.
 * Dart calls arrive in handleMethodCall, which checks the arguments and then either acts on the
 * main-looper handler or queues a GATT operation. Queued operations run one at a time through
 * runNextOp, and the GATT callbacks finish each one with succeedCurrentOp or failCurrentOp, which
 * starts the next. Connection state, notifications, battery values, scan results and log lines go
 * back to Dart through channel.invokeMethod, and closeGatt and disconnect reset the shared
 * connection fields before a new connect.
 */
package app.bridge3

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import com.evsarix.fursuittv.MainActivity
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.util.ArrayDeque
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.UUID

/**
 * Owns the whole BLE session: at most one BluetoothGatt is held in gatt, and each connect replaces
 * it.
 */
class NativeBleGatt(
    @JvmField val activity: MainActivity,
    @JvmField val channel: MethodChannel,
) {
    /**
     * Timeouts, delayed connects and queue additions are posted to the main looper through this
     * handler. The Runnables stored below are the keys used to cancel them.
     */
    @JvmField val handler = Handler(Looper.getMainLooper())
    @JvmField val bluetoothManager = activity.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager

    /**
     * Callback of the scan started by startScan, kept so stopMainScan can stop that exact scan;
     * null when no such scan runs.
     */
    @JvmField var scanCallback: ScanCallback? = null
    /**
     * Callback of the targeted scan run during connect; stopPrescan does nothing unless this is
     * set.
     */
    @JvmField var prescanCallback: ScanCallback? = null
    @JvmField var prescanTimeout: Runnable? = null
    /**
     * Ends the prescan window and connects to bestDevice. stopPrescan removes it, so an early
     * strong hit does not also trigger this second connect path.
     */
    private var stopScanTask: Runnable? = null
    /**
     * Delayed connectGatt task from connectAfterDelay. closeGatt and disconnect remove it so a
     * scheduled connect cannot fire after teardown.
     */
    private var connectTask: Runnable? = null
    /**
     * Overall connect deadline. It fires onConnectFailed with TIMEOUT unless onServicesDiscovered
     * or a failure or disconnect path removes it first.
     */
    @JvmField var connectTimeout: Runnable? = null
    /**
     * Dart result of the pending connect call. Every path that answers it sets it to null
     * afterwards, so a later path finds nothing to answer.
     */
    @JvmField var connectResult: MethodChannel.Result? = null
    /**
     * Set when the connectGatt task runs, and cleared when services are ready or the GATT is
     * closed. While it is true, prescan hits and further connectAfterDelay calls are ignored.
     */
    @JvmField var connecting = false
    /**
     * Set once the required characteristics are found; reset by closeGatt and disconnect.
     */
    @JvmField var discovered = false
    @JvmField var connected = false

    @JvmField var gatt: BluetoothGatt? = null
    /**
     * Negotiated ATT MTU for this connection, null until onMtuChanged runs. A cached value lets
     * later MtuRequests finish without sending another request.
     */
    @JvmField var mtu: Int? = null
    /**
     * Both ids are sent with every connectionState event, and sessionId also tags notification and
     * battery events.
     */
    @JvmField var deviceId: String? = null
    @JvmField var sessionId: String? = null
    /**
     * Strongest connectable advertisement from the target seen during the prescan. Starting at
     * Int.MIN_VALUE lets the first real RSSI win the comparison.
     */
    @JvmField var bestDevice: BluetoothDevice? = null
    @JvmField var bestRssi = Int.MIN_VALUE

    /**
     * Active UUID tuple. connect sets it to either the default or the alternate set before the
     * connection starts, and discovery and dispatchNotification read it.
     */
    var serviceUuid: UUID = DEFAULT_SERVICE_UUID
    var readUuid: UUID = DEFAULT_READ_UUID
    var writeUuid: UUID = DEFAULT_WRITE_UUID
    var notifyUuid: UUID = DEFAULT_NOTIFY_UUID

    /**
     * Resolved in onServicesDiscovered. Write and notify are required; read and battery may stay
     * null.
     */
    var readCharacteristic: BluetoothGattCharacteristic? = null
    var writeCharacteristic: BluetoothGattCharacteristic? = null
    var notifyCharacteristic: BluetoothGattCharacteristic? = null
    var batteryCharacteristic: BluetoothGattCharacteristic? = null

    // GATT allows one outstanding operation; the rest wait here.
    @JvmField var currentOp: PendingMethodResult? = null
    /**
     * FIFO queue: enqueueOp appends on the main looper and runNextOp takes from the front.
     */
    @JvmField val pendingOps = ArrayDeque<PendingMethodResult>()

    /**
     * The single callback object passed to connectGatt. It drives the connect sequence and
     * completes queued operations.
     */
    @JvmField val gattCallback = object : BluetoothGattCallback() {
        // Burst currently being stepped through, and the count of its frames acknowledged so far
        // by write callbacks.
        private var burstOp: BleBurst? = null
        private var burstFrame = 0

        @SuppressLint("MissingPermission")
        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
            // Every state other than STATE_CONNECTED is reported as disconnected. The event is
            // sent before the failure handling below, so Dart sees the state even when the
            // connection is then torn down.
            dispatchConnectionState(if (newState == BluetoothProfile.STATE_CONNECTED) "connected" else "disconnected", status)
            // A non-success status or a disconnect, during connect or later, goes through
            // onConnectFailed. That path answers any pending connect, fails queued operations and
            // closes the GATT.
            if (status != BluetoothGatt.GATT_SUCCESS || newState == BluetoothProfile.STATE_DISCONNECTED) {
                onConnectFailed("GATT_ERROR", "Android GATT 连接失败（status=$status，state=$newState）。")
                return
            }
            if (newState != BluetoothProfile.STATE_CONNECTED) return

            logEvent("Android 原生 BLE：GATT 已连接，开始发现服务。")
            // The connection priority request is made only on Android N and later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                gatt.requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_HIGH)
            }
            // The discovery result arrives in onServicesDiscovered, which finishes the connect
            // call.
            gatt.discoverServices()
        }

        @SuppressLint("MissingPermission")
        override fun onMtuChanged(gatt: BluetoothGatt, mtuValue: Int, status: Int) {
            // 23 is the default ATT MTU.
            mtu = if (status == BluetoothGatt.GATT_SUCCESS) mtuValue else 23
            logEvent("Android 原生 BLE：MTU 已协商为 $mtu B。")
            // An MTU change with no MtuRequest current only updates the cached value.
            if (currentOp is MtuRequest) succeedCurrentOp(mtu)
        }

        @SuppressLint("MissingPermission")
        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
            if (status != BluetoothGatt.GATT_SUCCESS) {
                onConnectFailed("SERVICE_DISCOVERY_FAILED", "配件服务发现失败（status=$status）。")
                return
            }

            // If the service is missing, all three protocol characteristics stay null, and the
            // check below turns that into NO_CHARACTERISTIC.
            val service = gatt.getService(serviceUuid)
            readCharacteristic = service?.getCharacteristic(readUuid)
            writeCharacteristic = service?.getCharacteristic(writeUuid)
            notifyCharacteristic = service?.getCharacteristic(notifyUuid)
            // Battery level is optional and is looked up in the separate battery service.
            batteryCharacteristic = gatt.getService(BATTERY_SERVICE_UUID)?.getCharacteristic(BATTERY_LEVEL_UUID)

            if (writeCharacteristic == null || notifyCharacteristic == null) {
                onConnectFailed(
                    "NO_CHARACTERISTIC",
                    "没有发现配件协议所需的 Write/Notify 特征（service=$serviceUuid）。",
                )
                return
            }

            // The connect deadline is cancelled and connecting is cleared before the Dart connect
            // call is answered, so a late timeout cannot fail a connection that already succeeded.
            discovered = true
            connectTimeout?.let(handler::removeCallbacks)
            connectTimeout = null
            connecting = false
            connectResult?.success(true)
            connectResult = null
            logEvent("Android 原生 BLE：服务与特征就绪。")
        }

        @Deprecated("Deprecated in Java")
        override fun onCharacteristicRead(
            gatt: BluetoothGatt,
            characteristic: BluetoothGattCharacteristic,
            status: Int,
        ) {
            // Newer platforms also deliver the value through the overload below.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                @Suppress("DEPRECATION")
                handleReadResult(characteristic.uuid, characteristic.value, status)
            }
        }

        override fun onCharacteristicRead(
            gatt: BluetoothGatt,
            characteristic: BluetoothGattCharacteristic,
            value: ByteArray,
            status: Int,
        ) {
            // Passes the value to handleReadResult, which answers whichever operation is current.
            handleReadResult(characteristic.uuid, value, status)
        }

        @SuppressLint("MissingPermission")
        override fun onCharacteristicWrite(
            gatt: BluetoothGatt,
            characteristic: BluetoothGattCharacteristic,
            status: Int,
        ) {
            // Snapshot of the current operation, taken before any completion clears it.
            val op = currentOp
            // A burst sends its frames one after another before it completes.
            if (op is BleBurst && status == BluetoothGatt.GATT_SUCCESS) {
                // Identity check: a new BleBurst object restarts the counter even when an earlier
                // burst stopped part-way and left burstOp set.
                if (burstOp !== op) {
                    burstOp = op
                    burstFrame = 0
                }
                // Example with a three-frame burst: runNextOp writes frame 0. The next two
                // callbacks raise burstFrame to 1 and 2 and write frames 1 and 2. The third
                // callback raises it to 3, which equals the size, so control falls through to
                // succeed.
                burstFrame++
                if (burstFrame < op.values.size) {
                    if (!writeCharacteristicCompat(
                            gatt,
                            op.characteristic,
                            op.values[burstFrame],
                            BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE,
                        )
                    ) {
                        burstOp = null
                        // If a frame fails to start, the whole burst fails and no further frames
                        // are sent.
                        failCurrentOp("OP_START_FAILED", "Native GATT operation did not start.")
                    }
                    return
                }
                burstOp = null
            }
            // Write callbacks that arrive while a read, notify or MTU operation is current are
            // ignored. A burst frame with a failed status skips the stepping above and fails the
            // burst here.
            if (op !is WriteRequest && op !is BleBurst) return
            if (status == BluetoothGatt.GATT_SUCCESS) {
                succeedCurrentOp(true)
            } else {
                failCurrentOp("WRITE_FAILED", "Characteristic write failed. uuid=${characteristic.uuid} status=$status")
            }
        }

        @Deprecated("Deprecated in Java")
        override fun onCharacteristicChanged(
            gatt: BluetoothGatt,
            characteristic: BluetoothGattCharacteristic,
        ) {
            // Newer platforms also deliver the value through the overload below.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                @Suppress("DEPRECATION")
                dispatchNotification(characteristic.uuid, characteristic.value)
            }
        }

        override fun onCharacteristicChanged(
            gatt: BluetoothGatt,
            characteristic: BluetoothGattCharacteristic,
            value: ByteArray,
        ) {
            // Values from the newer callback go straight to dispatchNotification.
            dispatchNotification(characteristic.uuid, value)
        }

        @SuppressLint("MissingPermission")
        override fun onDescriptorWrite(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) {
            // Only the descriptor write for the characteristic of the current NotifyRequest completes
            // it. Other descriptor writes are ignored.
            if (descriptor.uuid != CLIENT_CONFIG_UUID) return
            // This request is completed here rather than through succeedCurrentOp, so it can
            // report NOTIFY_FAILED with the descriptor status.
            val op = currentOp as? NotifyRequest ?: return
            if (op.characteristic.uuid != descriptor.characteristic.uuid) return
            currentOp = null
            if (status == BluetoothGatt.GATT_SUCCESS) {
                op.result.success(true)
            } else {
                op.result.error("NOTIFY_FAILED", "Characteristic notification setup failed. uuid=${op.characteristic.uuid} status=$status", null)
            }
            runNextOp()
        }
    }

    /**
     * Answers the current operation with the read bytes, or fails it with READ_FAILED. Java
     * callers can also reach it through the companion wrapper.
     */
    fun handleReadResult(uuid: UUID, value: ByteArray?, status: Int) {
        if (status == BluetoothGatt.GATT_SUCCESS) {
            succeedCurrentOp(value)
        } else {
            failCurrentOp("READ_FAILED", "Characteristic read failed. uuid=$uuid status=$status")
        }
    }

    /**
     * Turns one scan result into a scanResult channel event. It merges platform-parsed and raw
     * advertisement data, and drops results that do not match the accessory filters at the end.
     */
    @SuppressLint("MissingPermission")
    fun handleScanResult(result: ScanResult) {
        val record = result.scanRecord ?: return
        // Keys are full UUID strings. Raw parsing below can overwrite an entry with the same key.
        val serviceData = LinkedHashMap<String, ByteArray>()
        record.serviceData?.let { data ->
            for ((key, value) in data) {
                serviceData[key.uuid.toString()] = value
            }
        }
        // Raw advertisement structures are laid out as [length][type][data...].
        val rawServiceData = record.bytes
        if (rawServiceData != null) {
            // Example: the structure 04 16 20 fe 7a has length 4 and type 0x16 (22), so data is 20
            // fe 7a. The little-endian UUID is 0xfe20, so the alternate service key gets the
            // payload 7a.
            var offset = 0
            while (offset < rawServiceData.size) {
                val length = rawServiceData[offset].toInt() and 0xff
                // Parsing stops at a zero length byte, or at a structure that would run past the
                // array end.
                if (length == 0) break
                val typeIndex = offset + 1
                // The length byte counts the type byte plus the data, so end is the index just
                // past this structure.
                val end = length + typeIndex
                if (typeIndex >= rawServiceData.size || end > rawServiceData.size) break
                val type = rawServiceData[typeIndex].toInt() and 0xff
                val data = rawServiceData.copyOfRange(offset + 2, end)
                // Service data with a 16-bit UUID (0xFE20 or 0xFF10).
                if (type == 22 && data.size >= 2) {
                    // Little-endian: the first byte is the low half of the short UUID.
                    val shortUuid = (data[0].toInt() and 0xff) or ((data[1].toInt() and 0xff) shl 8)
                    if (shortUuid == 0xfe20 || shortUuid == 0xff10) {
                        serviceData[(if (shortUuid == 0xfe20) ALT_SERVICE_UUID else DEFAULT_SERVICE_UUID).toString()] =
                            data.copyOfRange(2, data.size)
                    }
                }
                offset = end
            }
        }

        // LinkedHashSet keeps first-seen order and drops a UUID reported both by the parsed record
        // and by the raw bytes.
        val serviceUuidSet = LinkedHashSet<String>()
        record.serviceUuids?.let { uuids ->
            for (parcelUuid in uuids) {
                serviceUuidSet.add(parcelUuid.uuid.toString())
            }
        }
        val rawUuids = record.bytes
        if (rawUuids != null) {
            var offset = 0
            while (offset < rawUuids.size) {
                val length = rawUuids[offset].toInt() and 0xff
                if (length == 0) break
                val typeIndex = offset + 1
                val end = length + typeIndex
                if (typeIndex >= rawUuids.size || end > rawUuids.size) break
                val type = rawUuids[typeIndex].toInt() and 0xff
                val data = rawUuids.copyOfRange(offset + 2, end)
                // Incomplete or complete list of 16-bit service UUIDs.
                if (type == 2 || type == 3) {
                    // Example: the structure 05 03 10 ff 0f 18 yields 0xff10 and 0x180f. The index
                    // + 1 check ignores an odd trailing byte.
                    var index = 0
                    while (index + 1 < data.size) {
                        val shortUuid = (((data[index + 1].toInt() and 0xff) shl 8) or (data[index].toInt() and 0xff)) and 0xffff
                        // Padding to four hex digits keeps the prefix eight digits long; for
                        // example, 0x0a19 becomes 00000a19.
                        val uuid = UUID.fromString("0000" + shortUuid.toString(16).padStart(4, '0') + "-0000-1000-8000-00805f9b34fb")
                        serviceUuidSet.add(uuid.toString())
                        index += 2
                    }
                }
                offset = end
            }
        }
        val serviceUuids = serviceUuidSet.toList()

        // When the platform did not parse a name, this falls back to the raw shortened or complete
        // local-name structures. The last matching structure wins, and no name at all becomes an
        // empty string.
        val deviceName = record.deviceName ?: run {
            var parsedName: String? = null
            val rawName = record.bytes
            if (rawName != null) {
                var offset = 0
                while (offset < rawName.size) {
                    val length = rawName[offset].toInt() and 0xff
                    if (length == 0) break
                    val typeIndex = offset + 1
                    val end = length + typeIndex
                    if (typeIndex >= rawName.size || end > rawName.size) break
                    val type = rawName[typeIndex].toInt() and 0xff
                    val data = rawName.copyOfRange(offset + 2, end)
                    // Shortened or complete local name.
                    if ((type == 8 || type == 9) && data.isNotEmpty()) {
                        parsedName = String(data, Charsets.UTF_8)
                    }
                    offset = end
                }
            }
            parsedName ?: ""
        }

        val manufacturerSpecificData = record.manufacturerSpecificData
        // Only the first manufacturer entry is kept, prefixed with its company identifier in
        // little-endian order. For example, company 0x1234 with payload AB gives 34 12 AB.
        val manufacturerData = if (manufacturerSpecificData != null && manufacturerSpecificData.size() != 0) {
            val companyId = manufacturerSpecificData.keyAt(0)
            val payload = manufacturerSpecificData.valueAt(0) ?: ByteArray(0)
            byteArrayOf((companyId and 0xff).toByte(), (companyId shr 8 and 0xff).toByte()) + payload
        } else {
            ByteArray(0)
        }

        val defaultService = DEFAULT_SERVICE_UUID.toString()
        val altService = ALT_SERVICE_UUID.toString()
        // Matches either the default or the alternate service, in service data or in the UUID
        // list. UUID list entries are compared ignoring case.
        val advertisesService = serviceData.containsKey(defaultService) || serviceData.containsKey(altService) ||
            serviceUuids.any { it.equals(defaultService, ignoreCase = true) || it.equals(altService, ignoreCase = true) }
        // iBeacon frame: company 0x004C, type 0x02, length 0x15.
        val isBeacon = manufacturerData.size >= 25 &&
            (manufacturerData[0].toInt() and 0xff) == 76 &&
            (manufacturerData[1].toInt() and 0xff) == 0 &&
            (manufacturerData[2].toInt() and 0xff) == 2 &&
            (manufacturerData[3].toInt() and 0xff) == 21
        // A result is kept if any one test holds: an advertised accessory service, a name with one
        // of these prefixes, or the beacon frame. The beacon's 25-byte minimum is two company
        // bytes, two header bytes and the 21 bytes its length byte announces.
        if (!advertisesService &&
            !deviceName.startsWith("F:") &&
            !deviceName.startsWith("V:ENT") &&
            !deviceName.startsWith("FurTV:B64:") &&
            !isBeacon
        ) {
            return
        }

        // Connectability is sent to Dart as a string, not a boolean.
        val connectable = if (result.isConnectable) "available" else "unavailable"
        channel.invokeMethod(
            "scanResult",
            mapOf(
                "id" to result.device.address,
                "name" to deviceName,
                "rssi" to result.rssi,
                "connectable" to connectable,
                "serviceUuids" to serviceUuids,
                "serviceData" to serviceData,
                "manufacturerData" to manufacturerData,
            ),
        )
    }

    /**
     * Routes a characteristic value by UUID. The active notify characteristic becomes a
     * notification event, battery level becomes a battery event, and anything else is dropped.
     */
    fun dispatchNotification(uuid: UUID, value: ByteArray?) {
        when (uuid) {
            // notifyUuid is compared against the tuple chosen by the latest connect.
            notifyUuid -> {
                channel.invokeMethod(
                    "notification",
                    mapOf(
                        "uuid" to uuid.toString(),
                        "value" to value,
                        "sessionId" to sessionId,
                    ),
                )
            }
            BATTERY_LEVEL_UUID -> {
                channel.invokeMethod(
                    "battery",
                    mapOf(
                        "uuid" to uuid.toString(),
                        "value" to value,
                        "sessionId" to sessionId,
                    ),
                )
            }
            else -> Unit
        }
    }

    /**
     * Handles a prescan hit for the connect target. Weak connectable hits are only remembered, and
     * the first hit at -70 dBm or stronger stops the prescan and connects 220 ms later. Example:
     * hits at -82 then -64 store -82 and wait, then store -64 and connect to that device.
     */
    @SuppressLint("MissingPermission")
    fun handlePrescanResult(targetId: String, result: ScanResult) {
        // Hits from other addresses, or arriving after connecting is set, are ignored. The address
        // comparison ignores case.
        if (!connecting && result.device.address.equals(targetId, ignoreCase = true)) {
            val connectable = if (result.isConnectable) "available" else "unavailable"
            logEvent("Android 原生 BLE：预扫描命中 ${result.device.address}，rssi=${result.rssi}，connectable=$connectable。")
            if (result.isConnectable) {
                if (result.rssi > bestRssi) {
                    bestRssi = result.rssi
                    bestDevice = result.device
                }
                if (result.rssi < -70) {
                    logEvent("Android native BLE: prescan hit is weak (rssi=${result.rssi}), waiting for a stronger packet before connect.")
                    return
                }
                // Stopping the prescan also removes the end-of-window task, so only this path
                // connects.
                stopPrescan()
                connectAfterDelay(result.device, 220L, "strong prescan hit rssi=${result.rssi}")
            }
        }
    }

    /**
     * Sent on every GATT state change with the current device and session ids, which are null
     * after disconnect.
     */
    fun dispatchConnectionState(state: String, status: Int) {
        channel.invokeMethod(
            "connectionState",
            mapOf(
                "state" to state,
                "status" to status,
                "deviceId" to deviceId,
                "sessionId" to sessionId,
            ),
        )
    }

    /**
     * Maps a Dart-supplied UUID, given as a four-digit short form or a full string, to a
     * discovered characteristic. Lowercasing matches the lowercase UUID.toString form. Unknown or
     * null keys give null, and the write characteristic is not reachable here.
     */
    private fun findCharacteristic(uuid: String?): BluetoothGattCharacteristic? {
        val key = uuid?.lowercase()
        if (key == "ff11" || key == "fe21" || key == readUuid.toString()) return readCharacteristic
        if (key == "ff14" || key == "fe24" || key == notifyUuid.toString()) return notifyCharacteristic
        if (key == "2a19" || key == BATTERY_LEVEL_UUID.toString()) return batteryCharacteristic
        if (key == IMAGE_STATUS_UUID.toString()) {
            // Image status is looked up on the live GATT each time, not cached at discovery.
            return gatt?.getService(IMAGE_SERVICE_UUID)?.getCharacteristic(IMAGE_STATUS_UUID)
        }
        return null
    }

    /**
     * Starts the head of the queue when nothing is in flight. A start that returns false fails
     * that operation at once, and the failure starts the next operation, so one rejected request
     * does not stall the queue.
     */
    @SuppressLint("MissingPermission")
    fun runNextOp() {
        if (currentOp != null) return
        if (pendingOps.isEmpty()) return
        // A closed GATT fails everything queued, so callers are not left waiting.
        val gatt = gatt ?: run {
            failAllPending("NOT_READY", "Native GATT is closed.")
            return
        }
        val op = pendingOps.removeFirst()
        currentOp = op
        val started = when (op) {
            is MtuRequest -> {
                val current = mtu
                // A cached MTU answers at once. By the time true is returned, succeedCurrentOp has
                // already cleared currentOp and started the next operation, so the check at the
                // end does nothing.
                if (current != null) {
                    succeedCurrentOp(current)
                    true
                } else {
                    // The negotiated value arrives in onMtuChanged, which completes this request.
                    gatt.requestMtu(IMAGE_MTU_REQUEST)
                }
            }
            is ReadRequest -> gatt.readCharacteristic(op.characteristic)
            is WriteRequest -> writeCharacteristicCompat(gatt, op.characteristic, op.value, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT)
            is NotifyRequest -> {
                // Notifications need both the local enable and a write to the client configuration
                // descriptor. The descriptor write completes in onDescriptorWrite.
                val notificationSet = gatt.setCharacteristicNotification(op.characteristic, op.enable)
                if (!notificationSet) {
                    false
                } else {
                    val descriptor = op.characteristic.getDescriptor(CLIENT_CONFIG_UUID)
                    if (descriptor == null) {
                        false
                    } else {
                        val value = if (op.enable) {
                            BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                        } else {
                            BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE
                        }
                        // From Android 13 the descriptor write takes the value directly and
                        // returns a status code. Older versions store the value on the descriptor
                        // first and return a boolean.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            gatt.writeDescriptor(descriptor, value) == BluetoothGatt.GATT_SUCCESS
                        } else {
                            @Suppress("DEPRECATION")
                            descriptor.value = value
                            @Suppress("DEPRECATION")
                            gatt.writeDescriptor(descriptor)
                        }
                    }
                }
            }
            is BleBurst -> writeCharacteristicCompat(gatt, op.characteristic, op.values[0], BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE)
        }
        if (!started) failCurrentOp("OP_START_FAILED", "Native GATT operation did not start.")
    }

    /**
     * Posts the add and the start to the main looper instead of touching pendingOps from the
     * caller's thread.
     */
    private fun enqueueOp(op: PendingMethodResult) {
        handler.post {
            pendingOps.add(op)
            runNextOp()
        }
    }

    /**
     * Fails the in-flight operation and starts the next one. With nothing in flight the call has
     * no effect, so callbacks arriving after teardown change nothing.
     */
    fun failCurrentOp(code: String, message: String) {
        val op = currentOp ?: return
        currentOp = null
        op.result.error(code, message, null)
        runNextOp()
    }

    /**
     * value is whatever the operation reports: bytes for reads, true for writes and bursts, and
     * the MTU for MtuRequest.
     */
    fun succeedCurrentOp(value: Any?) {
        val op = currentOp ?: return
        currentOp = null
        op.result.success(value)
        runNextOp()
    }

    /**
     * Answers the in-flight operation and every queued one with the same error, leaving the queue
     * empty. It does not start anything.
     */
    fun failAllPending(code: String, message: String) {
        currentOp?.result?.error(code, message, null)
        currentOp = null
        while (pendingOps.isNotEmpty()) pendingOps.removeFirst().result.error(code, message, null)
    }

    fun logEvent(message: String) {
        channel.invokeMethod("log", mapOf("message" to message))
    }

    /**
     * Alternative names that forward to the methods above.
     */
    fun log(message: String) = logEvent(message)

    fun connectGattDelayed(device: BluetoothDevice?, delayMs: Long, reason: String) = connectAfterDelay(device, delayMs, reason)

    fun resetConnection() = closeGatt()

    fun failAllOperations(code: String, message: String) = failAllPending(code, message)

    /**
     * Answers only the connect call and cancels its deadline. Unlike onConnectFailed, it leaves
     * queued operations and the GATT alone.
     */
    fun failPendingConnect(code: String, message: String) {
        connectTimeout?.let(handler::removeCallbacks)
        connectTimeout = null
        connectResult?.error(code, message, null)
        connectResult = null
    }

    /**
     * Dispatches a Dart call by method name. Argument errors are answered synchronously. Scans and
     * connects run on the handler, and GATT operations are answered later, when their callback
     * completes them.
     */
    @SuppressLint("MissingPermission")
    fun handleMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "startScan" -> {
                handler.post {
                    // Any earlier scan is stopped first, so only one main scan callback is
                    // registered.
                    stopMainScan()
                    val callback = object : ScanCallback() {
                        override fun onScanResult(callbackType: Int, scanResult: ScanResult) {
                            handleScanResult(scanResult)
                        }
                    }
                    scanCallback = callback
                    bluetoothManager.adapter?.bluetoothLeScanner?.startScan(callback)
                    result.success(true)
                }
            }
            "writeImageBurst" -> {
                // A burst needs 1 to 16 frames and an image data characteristic that supports
                // write without response, because every frame is written without response.
                val frames = call.argument<List<ByteArray>>("frames")
                val characteristic = gatt?.getService(IMAGE_SERVICE_UUID)?.getCharacteristic(IMAGE_DATA_UUID)
                if (frames == null ||
                    frames.size !in 1..16 ||
                    characteristic == null ||
                    (characteristic.properties and BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) == 0
                ) {
                    result.error("BAD_IMAGE_BURST", "VIT/2 DATA burst or service is invalid.", null)
                    return
                }
                // Every frame must carry the "VI" magic followed by version 2 and type 4.
                for (frame in frames) {
                    // Each frame must be 13 to 512 bytes. One bad frame rejects the whole burst
                    // before anything is queued.
                    if (frame.size in 13..512 &&
                        frame[0] == 86.toByte() &&
                        frame[1] == 73.toByte() &&
                        frame[2] == 2.toByte() &&
                        frame[3] == 4.toByte()
                    ) {
                        continue
                    }
                    result.error("BAD_IMAGE_BURST", "VIT/2 DATA burst or service is invalid.", null)
                    return
                }
                enqueueOp(BleBurst(characteristic, frames, result))
            }
            "imageMtu" -> {
                // The MTU is negotiated only for devices that expose the image service, and the
                // request asks for IMAGE_MTU_REQUEST.
                if (gatt?.getService(IMAGE_SERVICE_UUID) == null) {
                    result.error("NO_IMAGE_SERVICE", "VIT/2 is not supported by this device.", null)
                    return
                }
                enqueueOp(MtuRequest(result))
            }
            "writeImage" -> {
                val value = call.argument<ByteArray>("value")
                val characteristic = gatt?.getService(IMAGE_SERVICE_UUID)?.getCharacteristic(IMAGE_DATA_UUID)
                // A single image frame is 8 to 512 bytes and uses an acknowledged write, unlike a
                // burst.
                if (value == null || value.size !in 8..512 || characteristic == null) {
                    result.error("BAD_IMAGE_FRAME", "VIT/2 frame or service is invalid.", null)
                    return
                }
                enqueueOp(WriteRequest(characteristic, value, result))
            }
            "read" -> {
                val uuid = call.argument<String>("uuid")
                val characteristic = findCharacteristic(uuid)
                if (characteristic == null) {
                    result.error("NO_CHAR", "Characteristic not ready: $uuid", null)
                    return
                }
                enqueueOp(ReadRequest(characteristic, result))
            }
            "write" -> {
                val value = call.argument<ByteArray>("value")
                if (value == null) {
                    result.error("BAD_ARGS", "value is required", null)
                    return
                }
                val characteristic = writeCharacteristic
                if (characteristic == null) {
                    result.error("NO_CHAR", "Accessory write characteristic is not ready", null)
                    return
                }
                enqueueOp(WriteRequest(characteristic, value, result))
            }
            "setNotify" -> {
                val uuid = call.argument<String>("uuid")
                // A missing enable flag means enable.
                val enable = call.argument<Boolean>("enable") ?: true
                val characteristic = findCharacteristic(uuid)
                if (characteristic == null) {
                    result.error("NO_CHAR", "Characteristic not ready: $uuid", null)
                    return
                }
                enqueueOp(NotifyRequest(characteristic, enable, result))
            }
            "disconnect" -> {
                // Answered synchronously. The teardown runs on the calling thread, not through the
                // handler.
                disconnect()
                result.success(true)
            }
            "connect" -> {
                val deviceId = call.argument<String>("deviceId")
                if (deviceId.isNullOrBlank()) {
                    result.error("BAD_ARGS", "deviceId is required", null)
                    return
                }
                // Defaults are a 24 s overall deadline and a 3.5 s prescan window, both given in
                // milliseconds.
                val timeoutMs = call.argument<Int>("timeoutMs") ?: 24000
                val prescanMs = call.argument<Int>("prescanMs") ?: 3500
                val sessionId = call.argument<String>("sessionId")
                val service = parseUuidOrNull(call.argument<String>("serviceUuid")) ?: DEFAULT_SERVICE_UUID
                val read = parseUuidOrNull(call.argument<String>("readUuid")) ?: DEFAULT_READ_UUID
                val write = parseUuidOrNull(call.argument<String>("writeUuid")) ?: DEFAULT_WRITE_UUID
                val notify = parseUuidOrNull(call.argument<String>("notifyUuid")) ?: DEFAULT_NOTIFY_UUID
                // Only the two complete tuples are accepted, so mixing slots is rejected. For
                // example, the alternate service with the default read UUID fails with
                // BAD_PROTOCOL.
                val isDefaultTuple = service == DEFAULT_SERVICE_UUID &&
                    read == DEFAULT_READ_UUID &&
                    write == DEFAULT_WRITE_UUID &&
                    notify == DEFAULT_NOTIFY_UUID
                val isAltTuple = service == ALT_SERVICE_UUID &&
                    read == ALT_READ_UUID &&
                    write == ALT_WRITE_UUID &&
                    notify == ALT_NOTIFY_UUID
                if (!isDefaultTuple && !isAltTuple) {
                    result.error("BAD_PROTOCOL", "Unsupported accessory GATT tuple.", null)
                    return
                }
                // The tuple is stored before the posted block runs, so the new connection's
                // discovery and notifications use it.
                serviceUuid = service
                readUuid = read
                writeUuid = write
                notifyUuid = notify
                handler.post {
                    // Order matters here. A previous connect caller first gets CANCELLED.
                    // closeGatt clears sessionId and resets bestDevice and bestRssi, so the new
                    // result and ids are assigned only after it.
                    failPendingConnect("CANCELLED", "Native BLE connection was closed.")
                    closeGatt()
                    connectResult = result
                    this.deviceId = deviceId
                    this.sessionId = sessionId
                    // The deadline covers prescan, connect and discovery together.
                    val timeout = Runnable { onConnectFailed("TIMEOUT", "Native BLE connection timed out.") }
                    connectTimeout = timeout
                    handler.postDelayed(timeout, timeoutMs.toLong())
                    val callback = object : ScanCallback() {
                        override fun onScanResult(callbackType: Int, scanResult: ScanResult) {
                            handlePrescanResult(deviceId, scanResult)
                        }
                    }
                    prescanCallback = callback
                    // When the prescan window ends, connect to the best device seen so far.
                    val stopTask = Runnable {
                        stopPrescan()
                        // If no connectable hit was seen, bestDevice is null and connectAfterDelay
                        // fails the connect with NO_DEVICE. If a connect already started, its
                        // connecting check returns first.
                        connectAfterDelay(bestDevice, 0L, "prescan finished")
                    }
                    stopScanTask = stopTask
                    handler.postDelayed(stopTask, prescanMs.toLong())
                    try {
                        // If the scan cannot start, the end-of-window task still runs after
                        // prescanMs and connects to bestDevice, which is then null.
                        bluetoothManager.adapter?.bluetoothLeScanner?.startScan(callback)
                    } catch (_: Throwable) {
                    }
                }
            }
            "stopScan" -> {
                stopMainScan()
                result.success(true)
            }
            else -> result.notImplemented()
        }
    }

    /**
     * Returns early when no prescan callback is registered; otherwise it also removes the pending
     * end-of-window task.
     */
    @SuppressLint("MissingPermission")
    fun stopPrescan() {
        val callback = prescanCallback ?: return
        stopScanTask?.let(handler::removeCallbacks)
        stopScanTask = null
        prescanCallback = null
        try {
            bluetoothManager.adapter?.bluetoothLeScanner?.stopScan(callback)
        } catch (_: Throwable) {
        }
    }

    /**
     * Stops only the scan started through startScan; the prescan has its own stop.
     */
    @SuppressLint("MissingPermission")
    fun stopMainScan() {
        val callback = scanCallback ?: return
        scanCallback = null
        try {
            bluetoothManager.adapter?.bluetoothLeScanner?.stopScan(callback)
        } catch (_: Throwable) {
        }
    }

    /**
     * Schedules connectGatt after delayMs. The connecting flag is checked both now and when the
     * task runs, so if two tasks are scheduled, only the first to run connects. That task
     * disconnects and closes any earlier GATT before replacing it.
     */
    @SuppressLint("MissingPermission")
    fun connectAfterDelay(device: BluetoothDevice?, delayMs: Long, reason: String) {
        if (connecting) return
        if (device == null) {
            onConnectFailed("NO_DEVICE", "BluetoothDevice is unavailable.")
            return
        }
        try {
            bluetoothManager.adapter?.cancelDiscovery()
        } catch (_: Throwable) {
        }
        logEvent("Android native BLE: $reason; waiting ${delayMs}ms before connectGatt.")
        val task = Runnable {
            if (connecting) return@Runnable
            connecting = true
            bestDevice = device
            deviceId = device.address
            logEvent("Android 原生 BLE：开始连接。")
            gatt?.disconnect()
            gatt?.close()
            // autoConnect is false and the transport is LE. The returned object is the one
            // runNextOp and the callbacks use.
            gatt = device.connectGatt(activity, false, gattCallback, BluetoothDevice.TRANSPORT_LE)
        }
        connectTask = task
        handler.postDelayed(task, delayMs)
    }

    /**
     * Tears down the GATT and per-connection state but keeps deviceId, connectResult and
     * connectTimeout. A connect still in progress can therefore be answered or failed afterwards.
     */
    @SuppressLint("MissingPermission")
    fun closeGatt() {
        stopPrescan()
        connectTask?.let(handler::removeCallbacks)
        connectTask = null
        // Queued callers are answered before the GATT object is dropped.
        failAllPending("CANCELLED", "Native GATT is closed.")
        try {
            gatt?.disconnect()
        } catch (_: Throwable) {
        }
        try {
            gatt?.close()
        } catch (_: Throwable) {
        }
        gatt = null
        mtu = null
        sessionId = null
        connecting = false
        discovered = false
        bestDevice = null
        bestRssi = Int.MIN_VALUE
        readCharacteristic = null
        writeCharacteristic = null
        notifyCharacteristic = null
        batteryCharacteristic = null
    }

    /**
     * Common failure path for connect and for a dropped link. It logs, cancels timers, answers the
     * pending connect with the given code, fails operations with the same code, then closes the
     * GATT.
     */
    fun onConnectFailed(code: String, message: String) {
        logEvent("Android 原生 BLE：连接失败：$message")
        connectTimeout?.let(handler::removeCallbacks)
        connectTimeout = null
        prescanTimeout?.let(handler::removeCallbacks)
        prescanTimeout = null
        connectResult?.error(code, message, null)
        connectResult = null
        failAllPending(code, message)
        closeGatt()
    }

    /**
     * Full teardown requested by Dart. Unlike closeGatt, it also stops the main scan, cancels the
     * connect deadline, answers a pending connect with CANCELLED and clears deviceId.
     */
    @SuppressLint("MissingPermission")
    fun disconnect() {
        // This cancels the delayed connect here and the pending prescan-end task in stopPrescan.
        connectTask?.let(handler::removeCallbacks)
        connectTask = null
        stopMainScan()
        stopPrescan()
        connectTimeout?.let(handler::removeCallbacks)
        connectTimeout = null
        prescanTimeout?.let(handler::removeCallbacks)
        prescanTimeout = null
        connectResult?.error("CANCELLED", "Native BLE connection was closed.", null)
        connectResult = null
        failAllPending("CANCELLED", "Native BLE connection was closed.")
        try {
            gatt?.disconnect()
        } catch (_: Throwable) {
        }
        try {
            gatt?.close()
        } catch (_: Throwable) {
        }
        gatt = null
        mtu = null
        deviceId = null
        sessionId = null
        connecting = false
        discovered = false
        bestDevice = null
        bestRssi = Int.MIN_VALUE
        readCharacteristic = null
        writeCharacteristic = null
        notifyCharacteristic = null
        batteryCharacteristic = null
    }

    /**
     * Fixed UUIDs: two accessory tuples in the Bluetooth base UUID form, the standard battery
     * service and level characteristic, the client configuration descriptor, and a separate image
     * service with data and status characteristics.
     */
    companion object {
        private val DEFAULT_SERVICE_UUID: UUID = UUID.fromString("0000ff10-0000-1000-8000-00805f9b34fb")
        private val DEFAULT_READ_UUID: UUID = UUID.fromString("0000ff11-0000-1000-8000-00805f9b34fb")
        private val DEFAULT_WRITE_UUID: UUID = UUID.fromString("0000ff12-0000-1000-8000-00805f9b34fb")
        private val DEFAULT_NOTIFY_UUID: UUID = UUID.fromString("0000ff14-0000-1000-8000-00805f9b34fb")
        private val ALT_SERVICE_UUID: UUID = UUID.fromString("0000fe20-0000-1000-8000-00805f9b34fb")
        private val ALT_READ_UUID: UUID = UUID.fromString("0000fe21-0000-1000-8000-00805f9b34fb")
        private val ALT_WRITE_UUID: UUID = UUID.fromString("0000fe22-0000-1000-8000-00805f9b34fb")
        private val ALT_NOTIFY_UUID: UUID = UUID.fromString("0000fe24-0000-1000-8000-00805f9b34fb")
        val BATTERY_SERVICE_UUID: UUID = UUID.fromString("0000180f-0000-1000-8000-00805f9b34fb")
        val BATTERY_LEVEL_UUID: UUID = UUID.fromString("00002a19-0000-1000-8000-00805f9b34fb")
        private val CLIENT_CONFIG_UUID: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
        private val IMAGE_SERVICE_UUID = UUID.fromString("d35a0001-7b4d-4f5c-9e22-16a2f7498bc0")
        private val IMAGE_DATA_UUID = UUID.fromString("d35a0002-7b4d-4f5c-9e22-16a2f7498bc0")
        private val IMAGE_STATUS_UUID = UUID.fromString("d35a0003-7b4d-4f5c-9e22-16a2f7498bc0")

        /**
         * 517 is the largest MTU an Android client can request.
         */
        private const val IMAGE_MTU_REQUEST = 517

        /**
         * Blank or malformed strings give null, so connect falls back to the default UUID for that
         * slot.
         */
        private fun parseUuidOrNull(raw: String?): UUID? {
            if (raw.isNullOrBlank()) return null
            return try {
                UUID.fromString(raw)
            } catch (_: IllegalArgumentException) {
                null
            }
        }

        /**
         * Static wrappers that take the owning instance, for callers outside Kotlin. Two of the
         * names map to dispatchConnectionState.
         */
        @JvmStatic
        fun dispatchConnectionState(owner: NativeBleGatt, state: String, status: Int) = owner.dispatchConnectionState(state, status)

        @JvmStatic
        fun emitConnectionEvent(owner: NativeBleGatt, state: String, status: Int) = owner.dispatchConnectionState(state, status)

        @JvmStatic
        fun handleReadResult(owner: NativeBleGatt, uuid: UUID, value: ByteArray?, status: Int) = owner.handleReadResult(uuid, value, status)

        @JvmStatic
        fun onCharacteristicValue(owner: NativeBleGatt, uuid: UUID, value: ByteArray?) = owner.dispatchNotification(uuid, value)

        /**
         * Starts a characteristic write and reports whether it started. The write type is also
         * stored on the characteristic. From Android 13 the value is passed directly and the
         * returned status is compared with GATT_SUCCESS; on older versions the value is set on the
         * characteristic first and the boolean result is returned.
         */
        @JvmStatic
        @SuppressLint("MissingPermission")
        fun writeCharacteristicCompat(
            gatt: BluetoothGatt,
            characteristic: BluetoothGattCharacteristic,
            value: ByteArray,
            writeType: Int,
        ): Boolean {
            characteristic.writeType = writeType
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                gatt.writeCharacteristic(characteristic, value, writeType) == BluetoothGatt.GATT_SUCCESS
            } else {
                @Suppress("DEPRECATION")
                characteristic.value = value
                @Suppress("DEPRECATION")
                gatt.writeCharacteristic(characteristic)
            }
        }
    }
}
