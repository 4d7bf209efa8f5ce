/*
 * Delivers a characteristic read result from a Bluetooth GATT callback to NativeBleGatt, but only
 * while it still matches the operation in flight. run checks two things: the callback's
 * BluetoothGatt must be the manager's current gatt, and the manager's currentOp must be a
 * ReadRequest on a characteristic with the same UUID. It then passes that UUID, the bytes and the
 * status to NativeBleGatt.handleReadResult. Both switch branches run the same check.
 */
package app.bridge3;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import java.util.UUID;

import kotlin.jvm.internal.Intrinsics;

public final class CharacteristicWriteTask implements Runnable {
    public final BluetoothGattCharacteristic characteristic;
    /**
     * Picks the switch branch in run; 0 and every other value take identical steps.
     */
    public final int kind;
    public final NativeBleGatt manager;
    /**
     * GATT status from the callback, passed on unchanged; nothing here tests it, so
     * handleReadResult decides what a nonzero status means.
     */
    public final int status;

    public final BluetoothGatt gatt;
    /**
     * Bytes read from the characteristic, forwarded as-is to handleReadResult.
     */
    public final byte[] value;

    public CharacteristicWriteTask(NativeBleGatt nativeBleGatt, BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic bluetoothGattCharacteristic, byte[] bArr, int i, int i2) {
        this.kind = i2;
        this.manager = nativeBleGatt;
        this.gatt = bluetoothGatt;
        this.characteristic = bluetoothGattCharacteristic;
        this.value = bArr;
        this.status = i;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                {
                    NativeBleGatt nativeBleGatt = this.manager;
                    PendingMethodResult op = nativeBleGatt.currentOp;
                    UUID uuid = null;
                    ReadRequest currentOp;
                    if (op instanceof ReadRequest) {
                        currentOp = (ReadRequest) op;
                    } else {
                        currentOp = null;
                    }
                    // Reference comparison: a callback from a BluetoothGatt that has been replaced
                    // is dropped silently, so a late result cannot complete a read on a newer
                    // connection.
                    if (this.gatt == nativeBleGatt.gatt) {
                        if (currentOp != null) {
                            BluetoothGattCharacteristic opCharacteristic = currentOp.characteristic;
                            if (opCharacteristic != null) {
                                uuid = opCharacteristic.getUuid();
                            }
                        }
                        BluetoothGattCharacteristic characteristic = this.characteristic;
                        // If currentOp is not a ReadRequest or has no characteristic, uuid stays
                        // null and areEqual holds only for a null characteristic UUID, so
                        // unrequested results are ignored instead of completing the wrong
                        // operation.
                        if (Intrinsics.areEqual(uuid, characteristic.getUuid())) {
                            final UUID uuid2 = characteristic.getUuid();
                            NativeBleGatt.handleReadResult(nativeBleGatt, uuid2, this.value, this.status);
                        }
                    }
                    return;
                }
            default:
                {
                    NativeBleGatt nativeBleGatt = this.manager;
                    PendingMethodResult op = nativeBleGatt.currentOp;
                    UUID uuid = null;
                    ReadRequest currentOp2;
                    if (op instanceof ReadRequest) {
                        currentOp2 = (ReadRequest) op;
                    } else {
                        currentOp2 = null;
                    }
                    if (this.gatt == nativeBleGatt.gatt) {
                        if (currentOp2 != null) {
                            BluetoothGattCharacteristic opCharacteristic = currentOp2.characteristic;
                            if (opCharacteristic != null) {
                                uuid = opCharacteristic.getUuid();
                            }
                        }
                        BluetoothGattCharacteristic characteristic = this.characteristic;
                        if (Intrinsics.areEqual(uuid, characteristic.getUuid())) {
                            final UUID uuid4 = characteristic.getUuid();
                            NativeBleGatt.handleReadResult(nativeBleGatt, uuid4, this.value, this.status);
                        }
                    }
                    return;
                }
        }
    }
}
