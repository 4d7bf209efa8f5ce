/*
 * Immutable record of one remote host: a device id, the optional Bluetooth device, a username, a
 * resonance id and a signal strength. Equality, hashing and text form are built over all five
 * fields.
 */
package app.bridge3;

import android.bluetooth.BluetoothDevice;

import app.format.AuthorityBuilder;
import app.hashing.HashCombiner;
import camera.config.QueryBuilder;

public final class DiscoveredHost {
    public final String deviceId;
    public final BluetoothDevice device;
    public final String username;
    public final String resonanceId;
    public final int rssi;

    /**
     * The three string fields are checked for null at construction; the device may be null.
     */
    public DiscoveredHost(String deviceId, BluetoothDevice bluetoothDevice, String username, String resonanceId, int rssi) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(deviceId, "deviceId");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(username, "username");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(resonanceId, "resonanceId");
        this.deviceId = deviceId;
        this.device = bluetoothDevice;
        this.username = username;
        this.resonanceId = resonanceId;
        this.rssi = rssi;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DiscoveredHost)) {
            return false;
        }
        DiscoveredHost discoveredHost = (DiscoveredHost) other;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.deviceId, discoveredHost.deviceId)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.device, discoveredHost.device)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.username, discoveredHost.username)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.resonanceId, discoveredHost.resonanceId)) {
            return false;
        }
        // rssi takes part in equality, so the same device reported with a different signal
        // strength counts as a different value, e.g. in sets or list comparisons.
        return this.rssi == discoveredHost.rssi;
    }

    public final int hashCode() {
        // Folds the fields in the order deviceId, device (0 when null), username and resonanceId,
        // passing 31 to HashCombiner.combine for the two strings, then adds the rssi hash, so
        // hashing covers the same five fields as equals.
        int hashCode = this.deviceId.hashCode() * 31;
        return Integer.hashCode(this.rssi) + HashCombiner.combine(HashCombiner.combine(((this.device == null ? 0 : this.device.hashCode()) + hashCode) * 31, 31, this.username), 31, this.resonanceId);
    }

    public final String toString() {
        StringBuilder builder = new StringBuilder("DiscoveredHost(deviceId=");
        builder.append(this.deviceId);
        builder.append(", device=");
        builder.append(this.device);
        builder.append(", username=");
        QueryBuilder.appendParts(builder, this.username, ", resonanceId=", this.resonanceId, ", rssi=");
        return AuthorityBuilder.finishWithInt(builder, this.rssi, ")");
    }
}
