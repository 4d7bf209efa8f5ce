/*
 * Carries one characteristic value from a GATT callback and, when run, hands it with the
 * characteristic's UUID to NativeBleGatt.onCharacteristicValue. The connection captured at
 * construction is compared by reference with the owner's gatt field at run time, so a value whose
 * connection has since been replaced or cleared is dropped. The value array is passed on as given.
 */
package app.bridge3;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import kotlin.jvm.internal.Intrinsics;

import java.util.UUID;

public final class GattNotifyTask implements Runnable {
   public final int type;
   public final BluetoothGatt gatt;
   public final NativeBleGatt owner;
   public final BluetoothGattCharacteristic characteristic;
   public final byte[] value;

   public GattNotifyTask(BluetoothGatt bluetoothGatt, NativeBleGatt nativeBleGatt, BluetoothGattCharacteristic bluetoothGattCharacteristic, byte[] bArr, int type) {
      this.type = type;
      this.gatt = bluetoothGatt;
      this.owner = nativeBleGatt;
      this.characteristic = bluetoothGattCharacteristic;
      this.value = bArr;
   }

   @Override
   public final void run() {
      // Both branches do the same work, so type does not change what is delivered.
      switch (this.type) {
         case 0: {
            NativeBleGatt owner = this.owner;
            BluetoothGatt currentGatt = owner.gatt;
            // only deliver values from the connection that is still current
            if (this.gatt == currentGatt) {
               UUID uuid = this.characteristic.getUuid();
               // Throws instead of passing a null UUID on to the owner.
               Intrinsics.checkNotNullExpressionValue(uuid, "getUuid(...)");
               NativeBleGatt.onCharacteristicValue(owner, uuid, this.value);
            }
            return;
         }
         default: {
            NativeBleGatt owner = this.owner;
            BluetoothGatt currentGatt = owner.gatt;
            if (this.gatt == currentGatt) {
               UUID uuid = this.characteristic.getUuid();
               Intrinsics.checkNotNullExpressionValue(uuid, "getUuid(...)");
               NativeBleGatt.onCharacteristicValue(owner, uuid, this.value);
            }
            return;
         }
      }
   }
}
