/*
 * Serves the card-exchange GATT service to nearby peers on behalf of MainActivity, reading and
 * writing the activity's shared fields directly. Reads of the credential characteristic return a
 * copy of the advertised payload, and reads of the response characteristic return the activity's
 * current exchange response as UTF-8 with offset support. Text written to either write
 * characteristic is decoded and posted to the main thread as work for the activity, and some
 * protocol words also set the connected device or drop the link. Connection changes keep the
 * activity's seenIdentifiers set in step, and descriptor writes are always accepted.
 */
package app.bridge3;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothGattServerCallback;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.evsarix.fursuittv.MainActivity;

import java.util.Arrays;
import java.util.Set;
import java.util.UUID;

public final class CardExchangeCallback extends BluetoothGattServerCallback {
    public final MainActivity activity;
    /**
     * UUID whose reads return the advertised credential bytes.
     */
    public final UUID credentialUuid;
    /**
     * UUID whose reads return the exchange response text.
     */
    public final UUID responseUuid;
    /**
     * UUID of the primary write path, which parses HELLO:, REQUEST_EXCHANGE, ACCEPT, REJECT, CARD:
     * and TIMEOUT messages.
     */
    public final UUID writeUuid;

    public CardExchangeCallback(MainActivity mainActivity, UUID credentialUuid, UUID responseUuid, UUID writeUuid) {
        this.activity = mainActivity;
        this.credentialUuid = credentialUuid;
        this.responseUuid = responseUuid;
        this.writeUuid = writeUuid;
    }

    @Override // android.bluetooth.BluetoothGattServerCallback
    public final void onCharacteristicReadRequest(BluetoothDevice device, int requestId, int offset, BluetoothGattCharacteristic characteristic) {
        super.onCharacteristicReadRequest(device, requestId, offset, characteristic);
        // A null characteristic gives a null UUID, which matches neither known UUID and so gets
        // the failure reply at the end.
        UUID uuid = characteristic != null ? characteristic.getUuid() : null;
        MainActivity mainActivity = this.activity;
        if (kotlin.jvm.internal.Intrinsics.areEqual(uuid, this.credentialUuid)) {
            byte[] credential = mainActivity.advertisePayload;
            byte[] value;
            if (credential != null) {
                // The reply gets its own copy of the payload rather than the activity's array;
                // with no payload set, an empty value is sent.
                value = Arrays.copyOf(credential, credential.length);
            } else {
                value = new byte[0];
            }
            Log.d("MainActivity", "📖 读取 FF11，返回 Radar V2 凭证");
            BluetoothGattServer server = mainActivity.gattServer;
            if (server != null) {
                // Status 0 is GATT_SUCCESS; if the server is already gone, no reply is sent at
                // all.
                server.sendResponse(device, requestId, 0, 0, value);
            }
        } else if (kotlin.jvm.internal.Intrinsics.areEqual(uuid, this.responseUuid)) {
            String response = mainActivity.exchangeResponse;
            byte[] value;
            if (response != null) {
                value = response.getBytes(kotlin.text.Charsets.UTF_8);
            } else {
                value = new byte[0];
            }
            Log.d("MainActivity", "📖 读取交换响应: " + mainActivity.exchangeResponse);
            BluetoothGattServer server = mainActivity.gattServer;
            if (server != null) {
                // Long reads arrive at increasing offsets, so each reply returns the bytes from
                // offset to the end; e.g. a 30-byte response read at offset 22 yields the last 8
                // bytes, offset 30 yields an empty array, and offset 31 gets GATT_INVALID_OFFSET.
                if (offset > value.length) {
                    server.sendResponse(device, requestId, BluetoothGatt.GATT_INVALID_OFFSET, offset, null);
                } else {
                    server.sendResponse(device, requestId, 0, offset, Arrays.copyOfRange(value, offset, value.length));
                }
            }
        } else {
            BluetoothGattServer server = mainActivity.gattServer;
            if (server != null) {
                // 257 is GATT_FAILURE, sent for any characteristic this server does not serve.
                server.sendResponse(device, requestId, 257, 0, null);
            }
        }
    }

    @Override // android.bluetooth.BluetoothGattServerCallback
    public final void onCharacteristicWriteRequest(BluetoothDevice device, int requestId, BluetoothGattCharacteristic characteristic, boolean preparedWrite, boolean responseNeeded, int offset, byte[] value) {
        super.onCharacteristicWriteRequest(device, requestId, characteristic, preparedWrite, responseNeeded, offset, value);
        // Matches only the primary write UUID; a null value on it skips to the later branches and
        // ends in a failure reply if one is needed.
        boolean isWriteCharacteristic = kotlin.jvm.internal.Intrinsics.areEqual(characteristic != null ? characteristic.getUuid() : null, this.writeUuid);
        MainActivity mainActivity = this.activity;
        if (isWriteCharacteristic && value != null) {
            String message = new String(value, kotlin.text.Charsets.UTF_8);
            Log.d("MainActivity", "📝 收到写入请求: ".concat(message));
            Log.d("MainActivity", "📩 [CardExchange] 处理消息: ".concat(message));
            // Every message on this path, recognised or not, is posted as a CardExchangeTask of
            // kind 0 before the word-specific handling below; the later posts go to the same main
            // looper, so they run after this one.
            new Handler(Looper.getMainLooper()).post(new CardExchangeTask(mainActivity, device, message, 0));
            if (kotlin.text.StringsKt.startsWith(message, "HELLO:", false)) {
                // Drops the 6-character "HELLO:" prefix, so "HELLO:fox" gives the peer name "fox";
                // the name is only logged, while the writing device becomes the activity's
                // connectedDevice.
                String peerName = message.substring(6);
                Log.d("MainActivity", "👋 [CardExchange] 收到握手: ".concat(peerName));
                mainActivity.connectedDevice = device;
            } else if (message.equals("REQUEST_EXCHANGE")) {
                Log.d("MainActivity", "🤝 [CardExchange] 收到交换请求");
                new Handler(Looper.getMainLooper()).post(new app.imaging.ActionTask(mainActivity, device, 20));
            } else if (message.equals("ACCEPT")) {
                Log.d("MainActivity", "✅ [CardExchange] 对方接受了交换");
                new Handler(Looper.getMainLooper()).post(new MainActivityTask(mainActivity, 1));
            } else if (message.equals("REJECT")) {
                Log.d("MainActivity", "❌ [CardExchange] 对方拒绝了交换");
                new Handler(Looper.getMainLooper()).post(new MainActivityTask(mainActivity, 2));
                // After a rejection the server drops the link to the writer right away, without
                // waiting for the posted task to run.
                if (device != null) {
                    BluetoothGattServer server = mainActivity.gattServer;
                    if (server != null) {
                        server.cancelConnection(device);
                    }
                }
            } else if (kotlin.text.StringsKt.startsWith(message, "CARD:", false)) {
                // Drops the 5-character "CARD:" prefix and hands the rest, unparsed, to the posted
                // task.
                String cardData = message.substring(5);
                Log.d("MainActivity", "📇 [CardExchange] 收到名片数据");
                new Handler(Looper.getMainLooper()).post(new app.imaging.ActionTask(mainActivity, cardData, 21));
            } else if (message.equals("TIMEOUT")) {
                Log.d("MainActivity", "⏰ [CardExchange] 交换超时");
                new Handler(Looper.getMainLooper()).post(new MainActivityTask(mainActivity, 3));
                if (device != null) {
                    BluetoothGattServer server = mainActivity.gattServer;
                    if (server != null) {
                        server.cancelConnection(device);
                    }
                }
            }
            // The success reply is sent after dispatch whatever the message was, including
            // unrecognised text.
            if (responseNeeded) {
                BluetoothGattServer server = mainActivity.gattServer;
                if (server != null) {
                    server.sendResponse(device, requestId, 0, 0, null);
                }
            }
        } else if (kotlin.jvm.internal.Intrinsics.areEqual(characteristic != null ? characteristic.getUuid() : null, mainActivity.cardExchangeCharacteristicUuid) && value != null) {
            String message = new String(value, kotlin.text.Charsets.UTF_8);
            Log.d("MainActivity", "📝 [CardExchange] 收到名片交换消息: ".concat(message));
            if (!mainActivity.gattServerActive) {
                Log.w("MainActivity", "⚠️ [GattServer] 名片交换服务未运行，忽略消息");
            } else {
                Log.d("MainActivity", "📨 [GattServer] 处理消息: " + message + " from " + (device != null ? device.getAddress() : null));
                new Handler(Looper.getMainLooper()).post(new CardExchangeTask(mainActivity, device, message, 1));
                if (kotlin.text.StringsKt.startsWith(message, "HELLO:", false)) {
                    mainActivity.connectedDevice = device;
                }
            }
            // Writes are acknowledged with success even when they are ignored because the service
            // is inactive, so the client sees no error.
            if (responseNeeded) {
                BluetoothGattServer server = mainActivity.gattServer;
                if (server != null) {
                    server.sendResponse(device, requestId, 0, 0, null);
                }
            }
        } else if (responseNeeded) {
            BluetoothGattServer server = mainActivity.gattServer;
            if (server != null) {
                server.sendResponse(device, requestId, 257, 0, null);
            }
        }
    }

    @Override // android.bluetooth.BluetoothGattServerCallback
    public final void onConnectionStateChange(BluetoothDevice bluetoothDevice, int status, int newState) {
        Set set = this.activity.seenIdentifiers;
        super.onConnectionStateChange(bluetoothDevice, status, newState);
        // State 0 is STATE_DISCONNECTED and 2 is STATE_CONNECTED; connecting and disconnecting
        // states change nothing, and a null device is only logged.
        if (newState == 0) {
            Log.d("MainActivity", "🔌 设备已断开: " + (bluetoothDevice != null ? bluetoothDevice.getAddress() : null));
            if (bluetoothDevice == null) {
                return;
            }
            set.remove(bluetoothDevice);
            return;
        }
        if (newState == 2) {
            Log.d("MainActivity", "📱 设备已连接: " + (bluetoothDevice != null ? bluetoothDevice.getAddress() : null));
            if (bluetoothDevice == null) {
                return;
            }
            set.add(bluetoothDevice);
        }
    }

    /**
     * Accepts every descriptor write, such as a client enabling notifications, without storing the
     * value; the success reply is sent before the log line.
     */
    @Override // android.bluetooth.BluetoothGattServerCallback
    public final void onDescriptorWriteRequest(BluetoothDevice bluetoothDevice, int requestId, BluetoothGattDescriptor bluetoothGattDescriptor, boolean preparedWrite, boolean responseNeeded, int offset, byte[] value) {
        super.onDescriptorWriteRequest(bluetoothDevice, requestId, bluetoothGattDescriptor, preparedWrite, responseNeeded, offset, value);
        if (responseNeeded) {
            BluetoothGattServer bluetoothGattServer = this.activity.gattServer;
            if (bluetoothGattServer != null) {
                bluetoothGattServer.sendResponse(bluetoothDevice, requestId, 0, 0, null);
            }
        }
        Log.d("MainActivity", "📢 设备 " + (bluetoothDevice != null ? bluetoothDevice.getAddress() : null) + " 订阅了通知");
    }
}
