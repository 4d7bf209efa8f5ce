/*
 * Pending method-channel result for turning notifications on or off for a GATT characteristic,
 * compared by characteristic, flag and result.
 */
package app.bridge3;

import android.bluetooth.BluetoothGattCharacteristic;

import io.flutter.plugin.common.MethodChannel;

import m3.AuthorityBuilder;
import kotlin.jvm.internal.Intrinsics;

public final class NotifyRequest extends PendingMethodResult {
    public final BluetoothGattCharacteristic characteristic;
    public final boolean enable;
    public final MethodChannel.Result result4;

    public NotifyRequest(BluetoothGattCharacteristic characteristic, boolean enable, MethodChannel.Result result) {
        super(result);
        this.characteristic = characteristic;
        this.enable = enable;
        this.result4 = result;
    }

    @Override
    public final MethodChannel.Result getResult() {
        return this.result4;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        else {
            if (!(obj instanceof NotifyRequest)) {
                return false;
            }
            else {
                NotifyRequest other = (NotifyRequest)obj;
                // Fields are checked in order: characteristic, then enable, then result. The first
                // mismatch decides, and areEqual treats two nulls as equal.
                if (!Intrinsics.areEqual(this.characteristic, other.characteristic)) {
                    return false;
                }
                else if (this.enable != other.enable) {
                    return false;
                }
                else {
                    return Intrinsics.areEqual(this.result4, other.result4);
                }
            }
        }
    }

    @Override
    public final int hashCode() {
        // The characteristic hash is multiplied by 31 and combined with enable by
        // AuthorityBuilder.mixBooleanHash, then the result hash is added. The characteristic and
        // the result must both be non-null, because hashCode is called on each directly.
        int result = AuthorityBuilder.mixBooleanHash(this.characteristic.hashCode() * 31, 31, this.enable);
        return result + this.result4.hashCode();
    }

    @Override
    public final String toString() {
        return "Notify(characteristic=" + this.characteristic + ", enable=" + this.enable + ", result=" + this.result4 + ")";
    }
}
