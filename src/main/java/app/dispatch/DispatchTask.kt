/*
 * Runs one of several unrelated jobs on whatever thread executes this Runnable, choosing the
 * branch by kind and casting the two untyped slots t and u to the types that branch expects. A
 * mismatch between kind and the objects passed in fails with a ClassCastException only when run is
 * called. code is the one integer each branch needs: a request code, a GATT status, a listener
 * flag, a message code or a submission code. The two secondary constructors fix kind to 3 and 5 so
 * callers of those paths cannot pick the wrong branch.
 */
package app.dispatch

import activity.ResultRegistry
import android.bluetooth.BluetoothGatt
import android.content.Intent
import android.content.IntentSender
import app.bridge3.NativeBleGatt
import app.imaging.ReceiverHolder
import camera.config.ConfigInput
import contract.ImmediateResult
import mapping.ConfigMapper
import messaging.MessageReceiver
import sink.ConfigSink
import java.util.concurrent.CopyOnWriteArraySet

/**
 * 通用的任务分发器
 * 按 kind 选择要执行的任务
 */
class DispatchTask(val t: Any?, val code: Int, val kind: Int, val u: Any?) : Runnable {
    override fun run() {
        when (kind) {
            // Looks up the key registered for this request code and does nothing if there is none.
            1 -> {
                val registry = t as ResultRegistry
                val result = (u as ImmediateResult).value
                val key = registry.keysByRequestCode[code]
                if (key != null) {
                    val callback = registry.callbacksByKey[key]?.callback

                    // With no callback yet, the result is parked in parsedResults for later
                    // pickup. Otherwise it is delivered only if the key was still in launchedKeys,
                    // and removing it makes a second delivery for the same launch a no-op.
                    when {
                        callback == null -> {
                            registry.pendingResults.remove(key)
                            registry.parsedResults[key] = result
                        }
                        else -> {
                            if (registry.launchedKeys.remove(key)) {
                                callback.onResult(result)
                            }
                        }
                    }
                }
            }
            3->{
                val gatt = t as BluetoothGatt
                var nbg = u as NativeBleGatt
                // Identity check: a callback from an older GATT connection is dropped, and that
                // connection is shut down so it does not leak.
                if (gatt !== nbg.gatt) {
                    nbg.logEvent("Android native BLE: ignored stale service discovery, status=$code.")
                    runCatching { gatt.disconnect() }
                    runCatching { gatt.close() }
                    return
                }
                if(code!= BluetoothGatt.GATT_SUCCESS)
                {
                    nbg.onConnectFailed("DISCOVER_FAILED", "Service discovery failed. status=$code")
                    return
                }
                // The characteristics are stored before the completeness check, so on failure the
                // fields may hold partial lookups. The battery service is optional and is not part
                // of the check.
                val s = gatt.getService(nbg.serviceUuid)
                nbg.readCharacteristic = s?.getCharacteristic(nbg.readUuid)
                nbg.writeCharacteristic = s?.getCharacteristic(nbg.writeUuid)
                nbg.notifyCharacteristic = s?.getCharacteristic(nbg.notifyUuid)
                val battery = gatt.getService(NativeBleGatt.BATTERY_SERVICE_UUID)
                nbg.batteryCharacteristic = battery?.getCharacteristic(NativeBleGatt.BATTERY_LEVEL_UUID)
                if (s == null || nbg.readCharacteristic == null || nbg.writeCharacteristic == null || nbg.notifyCharacteristic == null) {
                    nbg.onConnectFailed("NO_SERVICE", "Accessory management GATT service is incomplete.")
                    return
                }
                nbg.discovered = true
                runCatching { gatt.requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_HIGH) }
                // Both timeouts are cancelled before success is reported so neither can fire a
                // failure on a connection that is already up.
                nbg.connectTimeout?.let { nbg.handler.removeCallbacks(it) }
                nbg.connectTimeout = null
                nbg.prescanTimeout?.let { nbg.handler.removeCallbacks(it) }
                nbg.prescanTimeout = null
                // connectResult is cleared before success is called, so the pending result is
                // completed at most once.
                nbg.connectResult?.let { result ->
                    nbg.connectResult = null
                    result.success(mapOf("deviceId" to nbg.deviceId))
                }
                NativeBleGatt.dispatchConnectionState(nbg, "connected", 0)
                nbg.logEvent("Android 原生 BLE：GATT 服务已就绪。")
            }
            // Iterating a CopyOnWriteArraySet walks a snapshot, so listeners added or removed
            // during the callbacks do not disturb this loop.
            0 -> {
                val listeners = t as CopyOnWriteArraySet<ListenerEntry>
                val callback = u as ListenerEvent
                listeners.forEach { listener ->
                    if (!listener.released) {
                        // A code of -1 means the event records no flag.
                        if(code!=-1) {
                            listener.flags.add(code)
                        }
                        listener.invoked=true
                        callback.invoke(listener.target)
                    }
                }
            }
            2->{
                val registry = t as ResultRegistry
                // The send failure is wrapped into an Intent and reported through the normal
                // result path with result code 0.
                val exception = u as IntentSender.SendIntentException
                val intent = Intent("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
                    .putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", exception)
                registry.dispatchResult(code,0, intent)
            }
            // Forwards code and u unchanged to the holder's receiver.
            4->{
                val holder=t as ReceiverHolder
                val info=u
                (holder.receiver as MessageReceiver).onMessage(code,info)
            }
            else->{
                // Reached for kind 5 from the secondary constructor, and for any other kind not
                // handled above.
                val sink = t as ConfigSink
                val input = u as ConfigInput
                sink.submit(ConfigMapper.map(input),this.code)
            }
        }
    }
    constructor(targetGatt: BluetoothGatt, bridge: NativeBleGatt, code: Int) : this(targetGatt, code, 3, bridge)

    constructor(sink: ConfigSink, mapper: ConfigMapper, input: ConfigInput, code: Int) : this(sink, code, 5, input)
}
