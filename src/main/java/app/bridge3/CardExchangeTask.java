/*
 * Runnable that forwards a card-exchange message from a Bluetooth device to Flutter as an
 * onCardExchangeMessage call on the activity's GATT server channel. The constructor captures the
 * activity, device, message and a kind value. run reads gattServerChannel only when it executes,
 * so a channel that is null at that moment turns the task into a no-op.
 */
package app.bridge3;

import android.bluetooth.BluetoothDevice;

import com.evsarix.fursuittv.MainActivity;

import io.flutter.plugin.common.MethodChannel;

public final class CardExchangeTask implements Runnable {

    public final int kind;
    public final MainActivity activity;
    public final BluetoothDevice device;
    public final String message;

    public CardExchangeTask(MainActivity activity, BluetoothDevice bluetoothDevice, String message, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.device = bluetoothDevice;
        this.message = message;
    }

    @Override
    public void run() {
        // Case 0 and every other kind value build the same call, sending deviceAddress and message
        // on the same channel.
        switch (this.kind) {
            case 0:
                MethodChannel gattServerChannel = this.activity.gattServerChannel;
                // With a null gattServerChannel the message is dropped, not queued or retried.
                if (gattServerChannel != null) {
                    BluetoothDevice bluetoothDevice = this.device;
                    String address;
                    // A null device or a null address is sent as an empty string, so deviceAddress
                    // always maps to a String; for example, device null gives {deviceAddress: "",
                    // message: message}.
                    if (bluetoothDevice == null || (address = bluetoothDevice.getAddress()) == null) {
                        address = "";
                    }
                    gattServerChannel.invokeMethod("onCardExchangeMessage", kotlin.collections.MapsKt.mapOf(new kotlin.Pair("deviceAddress", address), new kotlin.Pair("message", this.message)));
                    return;
                }
                return;
            default:
                MethodChannel gattServerChannel2 = this.activity.gattServerChannel;
                if (gattServerChannel2 != null) {
                    BluetoothDevice bluetoothDevice2 = this.device;
                    String address2;
                    if (bluetoothDevice2 == null || (address2 = bluetoothDevice2.getAddress()) == null) {
                        address2 = "";
                    }
                    gattServerChannel2.invokeMethod("onCardExchangeMessage", kotlin.collections.MapsKt.mapOf(new kotlin.Pair("deviceAddress", address2), new kotlin.Pair("message", this.message)));
                    return;
                }
                return;
        }
    }
}
