/*
 * Completes NativeBleGatt's current operation when a GATT write callback arrives. Kind 0 handles a
 * descriptor write and settles a pending NotifyRequest. Kind 1 handles a characteristic write and
 * either advances a BleBurst by sending its next chunk or settles a single WriteRequest. A
 * callback changes nothing if it comes from a BluetoothGatt other than the manager's current one,
 * or if its characteristic UUID differs from the pending operation's.
 */
package app.bridge3;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.os.Parcelable;

import java.util.List;
import java.util.UUID;

import kotlin.jvm.internal.Intrinsics;

public final class GattResultTask implements Runnable {
    public final int kind;
    public final NativeBleGatt manager;
    /**
     * Holds a BluetoothGattDescriptor when kind is 0 and a BluetoothGattCharacteristic when kind
     * is 1; run casts it by kind, so the constructor used fixes which cast is valid.
     */
    public final Parcelable operand;

    public final BluetoothGatt gatt;
    public final int status;

    public GattResultTask(BluetoothGatt bluetoothGatt, NativeBleGatt manager, BluetoothGattCharacteristic characteristic, int status) {
        this.kind = 1;
        this.gatt = bluetoothGatt;
        this.manager = manager;
        this.operand = characteristic;
        this.status = status;
    }

    public GattResultTask(NativeBleGatt nativeBleGatt, BluetoothGatt bluetoothGatt, BluetoothGattDescriptor descriptor, int status) {
        this.kind = 0;
        this.manager = nativeBleGatt;
        this.gatt = bluetoothGatt;
        this.operand = descriptor;
        this.status = status;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                {
                    BluetoothGattDescriptor descriptor = (BluetoothGattDescriptor) this.operand;
                    NativeBleGatt nativeBleGatt = this.manager;
                    PendingMethodResult op = nativeBleGatt.currentOp;
                    UUID uuid = null;
                    NotifyRequest currentOp;
                    if (op instanceof NotifyRequest) {
                        currentOp = (NotifyRequest) op;
                    } else {
                        currentOp = null;
                    }
                    if (this.gatt == nativeBleGatt.gatt) {
                        if (currentOp != null) {
                            BluetoothGattCharacteristic characteristic = currentOp.characteristic;
                            if (characteristic != null) {
                                uuid = characteristic.getUuid();
                            }
                        }
                        // Compares against the descriptor's owning characteristic, because the
                        // NotifyRequest holds a characteristic, not a descriptor; with no
                        // NotifyRequest pending, uuid stays null and the callback is ignored.
                        if (Intrinsics.areEqual(uuid, descriptor.getCharacteristic().getUuid())) {
                            int status = this.status;
                            // Status 0 is BluetoothGatt.GATT_SUCCESS; the request then resolves to
                            // true, and any other status fails it with the status in the message.
                            if (status == 0) {
                                nativeBleGatt.succeedCurrentOp(Boolean.TRUE);
                            } else {
                                nativeBleGatt.failCurrentOp("NOTIFY_FAILED", "Descriptor write failed. status=" + status);
                            }
                        }
                    }
                    return;
                }
            default:
                {
                    BluetoothGattCharacteristic written = (BluetoothGattCharacteristic) this.operand;
                    NativeBleGatt nativeBleGatt = this.manager;
                    BluetoothGatt bluetoothGatt = this.gatt;
                    if (bluetoothGatt == nativeBleGatt.gatt) {
                        PendingMethodResult op = nativeBleGatt.currentOp;
                        UUID uuid = null;
                        BleBurst currentOp2;
                        if (op instanceof BleBurst) {
                            currentOp2 = (BleBurst) op;
                        } else {
                            currentOp2 = null;
                        }
                        final int status2 = this.status;
                        // A pending BleBurst takes precedence; the WriteRequest branch runs only
                        // when no burst is in flight, and a burst callback for a different UUID is
                        // ignored.
                        if (currentOp2 != null) {
                            final List values = currentOp2.values;
                            final BluetoothGattCharacteristic bluetoothGattCharacteristic = currentOp2.characteristic;
                            if (Intrinsics.areEqual(bluetoothGattCharacteristic.getUuid(), written.getUuid())) {
                                if (status2 != 0) {
                                    nativeBleGatt.failCurrentOp("WRITE_FAILED", "Image burst failed. status=" + status2);
                                } else if (++currentOp2.index == values.size()) {
                                    nativeBleGatt.succeedCurrentOp(Boolean.TRUE);
                                } else if (!NativeBleGatt.writeCharacteristicCompat(bluetoothGatt, bluetoothGattCharacteristic, (byte[]) values.get(currentOp2.index), 1)) {
                                    nativeBleGatt.failCurrentOp("OP_START_FAILED", "Image burst could not continue.");
                                }
                            }
                        } else {
                            WriteRequest currentOp3;
                            if (op instanceof WriteRequest) {
                                currentOp3 = (WriteRequest) op;
                            } else {
                                currentOp3 = null;
                            }
                            if (currentOp3 != null) {
                                BluetoothGattCharacteristic characteristic = currentOp3.characteristic;
                                if (characteristic != null) {
                                    uuid = characteristic.getUuid();
                                }
                            }
                            // Same UUID rule as the descriptor case: a write callback while no
                            // WriteRequest is pending leaves uuid null and is ignored.
                            if (Intrinsics.areEqual(uuid, written.getUuid())) {
                                if (status2 == 0) {
                                    nativeBleGatt.succeedCurrentOp(Boolean.TRUE);
                                } else {
                                    nativeBleGatt.failCurrentOp("WRITE_FAILED", "Characteristic write failed. status=" + status2);
                                }
                            }
                        }
                    }
                    return;
                }
        }
    }
}
