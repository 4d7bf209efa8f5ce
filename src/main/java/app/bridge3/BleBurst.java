/*
 * Pairs a GATT characteristic with a list of byte arrays and a Flutter method result, plus a
 * mutable index that starts at 0 and marks a position in that list. The result goes to
 * PendingMethodResult and is also kept in result2, which getResult returns.
 */
package app.bridge3;

import android.bluetooth.BluetoothGattCharacteristic;

import io.flutter.plugin.common.MethodChannel;

import java.util.List;

public final class BleBurst extends PendingMethodResult {
    public final BluetoothGattCharacteristic characteristic;
    public final List<byte[]> values;
    public final MethodChannel.Result result2;
    /**
     * equals and hashCode include index, so advancing it changes both; do not change it while the
     * object is a key in a hash-based collection.
     */
    public int index;

    public BleBurst(BluetoothGattCharacteristic characteristic, List<byte[]> values, MethodChannel.Result result) {
        super(result);
        this.characteristic = characteristic;
        this.values = values;
        this.result2 = result;
        this.index = 0;
    }

    @Override
    public final MethodChannel.Result getResult() {
        return result2;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof BleBurst)) return false;
        BleBurst burst = (BleBurst) other;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.characteristic, burst.characteristic)) return false;
        // List equality compares the byte arrays by identity, so two lists holding equal bytes in
        // different arrays are not equal.
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.values, burst.values)) return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.result2, burst.result2)) return false;
        return this.index == burst.index;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.index)
                + ((this.result2.hashCode() + ((this.values.hashCode() + (this.characteristic.hashCode() * 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        BluetoothGattCharacteristic characteristic = this.characteristic;
        List values = this.values;
        MethodChannel.Result result = this.result2;
        int index = this.index;
        StringBuilder sb = new StringBuilder("Burst(characteristic=");
        sb.append(characteristic);
        sb.append(", values=");
        sb.append(values);
        sb.append(", result=");
        sb.append(result);
        sb.append(", index=");
        sb.append(index);
        sb.append(")");
        return sb.toString();
    }
}
