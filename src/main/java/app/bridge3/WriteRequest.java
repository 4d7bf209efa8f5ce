/*
 * Pending method-channel result for writing bytes to a GATT characteristic. It holds the
 * characteristic, the payload and the result.
 */
package app.bridge3;

import android.bluetooth.BluetoothGattCharacteristic;

import io.flutter.plugin.common.MethodChannel;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

public final class WriteRequest extends PendingMethodResult {
    public final BluetoothGattCharacteristic characteristic;
    public final byte[] value;
    public final MethodChannel.Result result6;

    public WriteRequest(BluetoothGattCharacteristic characteristic, byte[] value, MethodChannel.Result result) {
        super(result);
        this.characteristic = characteristic;
        this.value = value;
        this.result6 = result;
    }

    @Override
    public final MethodChannel.Result getResult() {
        return this.result6;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        else {
            if (!(obj instanceof WriteRequest)) {
              return false;
            }
            else {
                WriteRequest other = (WriteRequest)obj;
                if (!Intrinsics.areEqual(this.characteristic, other.characteristic)) {
                   return false;
                }
                else if (!Intrinsics.areEqual(this.value, other.value)) {
                     return false;
                }
                else {
                    return Intrinsics.areEqual(this.result6, other.result6);
                }
            }
        }
    }

    @Override
    public final int hashCode() {
        int result = this.characteristic.hashCode() * 31;
        // Arrays.hashCode uses the byte contents and gives 0 for a null array. This agrees with
        // identity equality, since one array always has the same contents. The characteristic and
        // the result must be non-null.
        return (result + Arrays.hashCode(this.value)) * 31 + this.result6.hashCode();
    }

    @Override
    public final String toString() {
        // Arrays.toString prints the bytes, for example [1, -2], rather than the array's identity.
        String valueText = Arrays.toString(this.value);

        return "Write(characteristic=" + this.characteristic + ", value=" + valueText + ", result=" + this.result6 + ")";
    }
}
