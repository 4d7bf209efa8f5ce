/*
 * Pending method-channel result for reading one GATT characteristic, with value equality over the
 * characteristic and the result.
 */
package app.bridge3;

import android.bluetooth.BluetoothGattCharacteristic;

import io.flutter.plugin.common.MethodChannel;

import kotlin.jvm.internal.Intrinsics;

public final class ReadRequest extends PendingMethodResult {
    public final BluetoothGattCharacteristic characteristic;
    public final MethodChannel.Result result5;

    public ReadRequest(BluetoothGattCharacteristic characteristic, MethodChannel.Result result) {
        super(result);
        this.characteristic = characteristic;
        this.result5 = result;
    }

    @Override
    public final MethodChannel.Result getResult() {
        return this.result5;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        else if (!(obj instanceof ReadRequest)) {
            return false;
        }
        else {
            ReadRequest other = (ReadRequest)obj;
            if (!Intrinsics.areEqual(this.characteristic, other.characteristic)) {
                return false;
            }
            else {
                // areEqual treats two nulls as equal and otherwise calls equals on the first
                // argument.
                return Intrinsics.areEqual(this.result5, other.result5);
            }
        }
    }

    @Override
    public final int hashCode() {
        int result = this.characteristic.hashCode();
        // Standard 31-based mix: hashes 7 and 3 give 7 * 31 + 3 = 220. Both fields are
        // dereferenced, so neither may be null here.
        return result * 31 + this.result5.hashCode();
    }

    @Override
    public final String toString() {
        return "Read(characteristic=" + this.characteristic + ", result=" + this.result5 + ")";
    }
}
