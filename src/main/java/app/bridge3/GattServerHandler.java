/*
 * GATT server callback that admits up to four connected devices, gives each a 30-second
 * verification timer, and parses a verification write carrying a code and a username. Connection
 * events fill or clear the plugin's shared connectedDevices, guestTimers and acceptedGuests maps,
 * all keyed by device address. A write with both fields is posted to the plugin's main handler as
 * a DispatchedTask and answered with a GATT success status; otherwise it is answered with a
 * failure status.
 */
package app.bridge3;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothGattServerCallback;
import android.util.Log;

import java.util.List;
import java.util.Map;
import java.util.Timer;

import org.json.JSONObject;

import app.imaging.ActionTask;

import bd.DispatchedTask;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import kotlin.text.Charsets;
import kotlin.text.StringsKt;

public final class GattServerHandler extends BluetoothGattServerCallback {
    public final ResonancePlugin plugin;

    public GattServerHandler(ResonancePlugin resonancePlugin) {
        this.plugin = resonancePlugin;
    }

    public void onConnectionStateChange(BluetoothDevice device, int status, int newState) {
        ResonancePlugin resonancePlugin = this.plugin;
        Map<String, Timer> timers = resonancePlugin.guestTimers;
        Map<String, BluetoothDevice> devices = resonancePlugin.connectedDevices;
        Intrinsics.checkNotNullParameter(device, "device");
        String address = device.getAddress();
        // newState 2 is BluetoothProfile.STATE_CONNECTED and 0 is STATE_DISCONNECTED. The
        // connecting (1) and disconnecting (3) states fall through with no action.
        if (newState != 0) {
            if (newState == 2) {
                Log.d("ResonancePlugin", "📱 设备连接: " + address);
                // The size check runs before put, so the map holds at most four devices. A fifth
                // connection sees size 4 and is cancelled, and slots free up again on disconnect.
                if (devices.size() < 4) {
                    devices.put(address, device);
                    Timer timer = new Timer();
                    // 30000 ms gives the device 30 s to verify; when the Timer fires,
                    // VerificationTimeoutTask kicks the guest through the plugin's kickGuest.
                    timer.schedule(new VerificationTimeoutTask(address, resonancePlugin), (long) 30000);
                    timers.put(address, timer);
                    return;
                }
                Log.w("ResonancePlugin", "⚠️ 已达最大连接数");
                BluetoothGattServer bluetoothGattServer = resonancePlugin.gattServer;
                if (bluetoothGattServer != null) {
                    bluetoothGattServer.cancelConnection(device);
                    return;
                }
                return;
            }
            return;
        }
        Log.d("ResonancePlugin", "📱 设备断开: " + address);
        // The timer is cancelled before removal, so a device that leaves early is not kicked 30 s
        // later.
        Timer pendingTimer = timers.get(address);
        if (pendingTimer != null) {
            pendingTimer.cancel();
        }
        timers.remove(address);
        devices.remove(address);
        // Only a device present in acceptedGuests leads to ActionTask (built with 26) being posted
        // on the main handler; a device that was never accepted disconnects without it.
        if (resonancePlugin.acceptedGuests.remove(address) != null) {
            resonancePlugin.mainHandler.post(new ActionTask(resonancePlugin, address, 26));
        }
    }

    public void onCharacteristicWriteRequest(BluetoothDevice device, int requestId, BluetoothGattCharacteristic characteristic, boolean preparedWrite, boolean responseNeeded, int offset, byte[] value) {
        String username;
        ResonancePlugin resonancePlugin = this.plugin;
        Intrinsics.checkNotNullParameter(device, "device");
        Intrinsics.checkNotNullParameter(characteristic, "characteristic");
        Intrinsics.checkNotNullParameter(value, "value");
        String address = device.getAddress();
        if (Intrinsics.areEqual(characteristic.getUuid(), ResonancePlugin.VERIFY_CHAR_UUID)) {
            try {
                // The bytes are decoded as UTF-8 and trimmed, so a trailing newline or spaces do
                // not defeat the format checks below.
                String payload = StringsKt.trim((CharSequence) new String(value, Charsets.UTF_8)).toString();
                Ref.ObjectRef usernameRef = new Ref.ObjectRef();
                Ref.ObjectRef codeRef = new Ref.ObjectRef();
                Log.d("ResonancePlugin", "📥 收到原始数据 (" + value.length + " 字节)");
                // The key-value format wins whenever both & and = appear, even inside braces. For
                // example, "c=1234&u=fox" yields code 1234 and username fox; unknown keys are
                // skipped and a repeated key keeps its last value.
                if (StringsKt.contains(payload, "&", false) && StringsKt.contains(payload, "=", false)) {
                    Log.d("ResonancePlugin", "📋 识别为新格式: c=验证码&u=用户名");
                    for (String pair : (List<String>) StringsKt.split(payload, new String[]{"&"}, false, 0)) {
                        // A limit of 2 splits only at the first =, so "c=12=34" keeps the code
                        // 12=34, while a pair without = is ignored.
                        List list = (List) StringsKt.split(pair, new String[]{"="}, false, 2);
                        if (list.size() == 2) {
                            if (Intrinsics.areEqual((String) list.get(0), "c")) {
                                codeRef.element = list.get(1);
                            } else if (Intrinsics.areEqual((String) list.get(0), "u")) {
                                usernameRef.element = list.get(1);
                            }
                        }
                    }
                } else if (StringsKt.startsWith(payload, "{", false) && StringsKt.endsWith(payload, "}", false)) {
                    Log.d("ResonancePlugin", "📋 识别为旧格式: JSON");
                    try {
                        JSONObject jSONObject = new JSONObject(payload);
                        // optString returns an empty string for a missing key, which the emptiness
                        // check below treats the same as a missing field.
                        codeRef.element = jSONObject.optString("verifyCode");
                        usernameRef.element = jSONObject.optString("username");
                    } catch (Exception e) {
                        Log.e("ResonancePlugin", "❌ JSON解析失败", e);
                    }
                } else {
                    Log.e("ResonancePlugin", "❌ 无法识别的格式: " + payload);
                }
                String code = (String) codeRef.element;
                // Both fields must be non-null and non-empty. The Ref holders themselves are
                // handed to the posted DispatchedTask, which runs later on the main thread.
                if (!(code == null || code.length() == 0) && (username = (String) usernameRef.element) != null && username.length() != 0) {
                    Log.d("ResonancePlugin", "🔐 收到验证: " + username + " (设备: " + address + ")");
                    resonancePlugin.mainHandler.post(new DispatchedTask(resonancePlugin, address, usernameRef, codeRef, 8));
                    if (responseNeeded) {
                        BluetoothGattServer bluetoothGattServer = resonancePlugin.gattServer;
                        if (bluetoothGattServer != null) {
                            // Status 0 is GATT_SUCCESS, and the written bytes are echoed back as
                            // the response value.
                            bluetoothGattServer.sendResponse(device, requestId, 0, offset, value);
                            return;
                        }
                        return;
                    }
                    return;
                }
                // The code itself is never logged, only *** or null.
                Log.e("ResonancePlugin", "❌ 缺少必要参数: verifyCode=" + (codeRef.element == null ? null : "***") + ", username=" + ((String) usernameRef.element));
                if (responseNeeded) {
                    BluetoothGattServer bluetoothGattServer2 = resonancePlugin.gattServer;
                    if (bluetoothGattServer2 != null) {
                        // 257 is BluetoothGatt.GATT_FAILURE. It is sent for missing fields and, in
                        // the catch below, for any exception raised while parsing.
                        bluetoothGattServer2.sendResponse(device, requestId, 257, offset, null);
                    }
                }
            } catch (Exception e2) {
                Log.e("ResonancePlugin", "❌ 验证数据解析失败", e2);
                if (responseNeeded) {
                    BluetoothGattServer bluetoothGattServer3 = resonancePlugin.gattServer;
                    if (bluetoothGattServer3 != null) {
                        bluetoothGattServer3.sendResponse(device, requestId, 257, offset, null);
                    }
                }
            }
        }
    }
}
