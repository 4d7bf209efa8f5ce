/*
 * Drives one GATT connection from connect to data. A successful connect starts service discovery,
 * and discovery subscribes to the first characteristic. Each finished descriptor write starts the
 * next step, and incoming notifications are rebuilt into packets. The class shares two things with
 * the plugin: its main-thread handler, which receives posted failure notifiers, and its packet
 * buffers, which rebuilding fills and a disconnect clears. Each step starts only from the callback
 * of the step before it.
 */
package gatt

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothProfile
import android.os.Build
import app.bridge3.ConnectionFailureNotifier
import app.bridge3.ResonanceDataHandler
import app.bridge3.ResonancePlugin

/**
 * GATT client of a resonance guest (kind 2). Android allows one outstanding operation, so the
 * steps are chained: discover services, subscribe to FFF4, then FFF5, then write the verify code.
 */
class ConnectionCallback(val plugin: ResonancePlugin, val kind: Int) : BluetoothGattCallback() {

    override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
        if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
            gatt.discoverServices()
        } else if (status != BluetoothGatt.GATT_SUCCESS || newState == BluetoothProfile.STATE_DISCONNECTED) {
            // A failed status or a disconnect reports kind 0 on the main thread, drops partly
            // built packets and closes the gatt. A successful change to any other state matches
            // neither branch and does nothing.
            plugin.mainHandler.post(ConnectionFailureNotifier(plugin, 0))
            plugin.packetBuffers.clear()
            gatt.close()
        }
    }

    override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
        val service = gatt.getService(ResonancePlugin.SERVICE_UUID)
        // A missing service is reported like a failed discovery, and nothing further is started;
        // the gatt is not closed here.
        if (status != BluetoothGatt.GATT_SUCCESS || service == null) {
            plugin.mainHandler.post(ConnectionFailureNotifier(plugin, 0))
            return
        }
        ResonancePlugin.enableNotifications(gatt, service, ResonancePlugin.LOCATION_CHAR_UUID)
    }

    override fun onDescriptorWrite(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) {
        // The next step depends on which characteristic's descriptor was written; the write status
        // is not consulted here.
        val service = gatt.getService(ResonancePlugin.SERVICE_UUID) ?: return
        when (descriptor.characteristic.uuid) {
            ResonancePlugin.LOCATION_CHAR_UUID ->
                ResonancePlugin.enableNotifications(gatt, service, ResonancePlugin.PARTICIPANTS_CHAR_UUID)
            // Writing the verify code is the last step, and its outcome arrives in
            // onCharacteristicWrite.
            ResonancePlugin.PARTICIPANTS_CHAR_UUID -> plugin.sendVerifyCode(gatt, service)
        }
    }

    override fun onCharacteristicWrite(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
        // Only a failed write to the verify characteristic is reported, as kind 1; a successful
        // write posts nothing.
        if (characteristic.uuid == ResonancePlugin.VERIFY_CHAR_UUID && status != BluetoothGatt.GATT_SUCCESS) {
            plugin.mainHandler.post(ConnectionFailureNotifier(plugin, 1))
        }
    }

    /**
     * The SDK check keeps one notification from being handled by both overloads.
     */
    @Deprecated("Deprecated in Java")
    override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic) {
        // Newer platforms also deliver the value through the overload below.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            @Suppress("DEPRECATION")
            handlePacket(characteristic, characteristic.value)
        }
    }

    override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, value: ByteArray) {
        handlePacket(characteristic, value)
    }

    /**
     * Both streams rebuild packets in the same plugin.packetBuffers. The handler kind tells
     * ResonanceDataHandler which stream completed: 0 for location, 1 for participants.
     * Notifications from any other characteristic are ignored.
     */
    fun handlePacket(characteristic: BluetoothGattCharacteristic, value: ByteArray) {
        when (characteristic.uuid) {
            ResonancePlugin.LOCATION_CHAR_UUID -> ResonancePlugin.reassemblePacket(value, plugin.packetBuffers) { t, s ->
                ResonanceDataHandler(plugin, 0).invoke(t, s)
            }
            ResonancePlugin.PARTICIPANTS_CHAR_UUID -> ResonancePlugin.reassemblePacket(value, plugin.packetBuffers) { t, s ->
                ResonanceDataHandler(plugin, 1).invoke(t, s)
            }
        }
    }
}
