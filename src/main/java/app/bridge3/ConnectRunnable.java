/*
 * Starts a native BLE GATT connection for one device on behalf of a Flutter method call. On API 31
 * and above it first requires BLUETOOTH_CONNECT and answers NO_PERMISSION without touching the
 * shared NativeBleGatt state if it is missing. Otherwise it resets that state, stores the result,
 * address and session, and arms a connect timeout. If an adapter, a scanner and (on API 31+)
 * BLUETOOTH_SCAN are all available, it starts a prescan filtered to the address and arms a prescan
 * timeout; otherwise, or if the scan fails to start, it asks the gatt to connect after 350 ms.
 */
package app.bridge3;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;
import android.os.Build;
import android.os.Handler;

import androidx.fragment.app.d_2;

import kotlin.collections.CollectionsKt;

import io.flutter.plugin.common.MethodChannel;

import java.util.List;

/**
 * Starts a native GATT connection. When scanning is possible the device is pre-scanned
 * first; otherwise connectGatt is scheduled directly.
 */
public final class ConnectRunnable implements Runnable {
    public final NativeBleGatt gatt;
    public final MethodChannel.Result result;
    public final String address;
    public final String sessionId;
    public final int connectTimeoutMs;
    public final int prescanTimeoutMs;

    public ConnectRunnable(NativeBleGatt nativeBleGatt, MethodChannel.Result result, String address, String sessionId, int connectTimeoutMs, int prescanTimeoutMs) {
        this.gatt = nativeBleGatt;
        this.result = result;
        this.address = address;
        this.sessionId = sessionId;
        this.connectTimeoutMs = connectTimeoutMs;
        this.prescanTimeoutMs = prescanTimeoutMs;
    }

    @Override
    public final void run() {
        int sdkInt = Build.VERSION.SDK_INT;
        // Below API 31 there is no runtime BLUETOOTH_CONNECT permission, so connecting counts as
        // allowed; a result of 0 from checkSelfPermission is PERMISSION_GRANTED.
        boolean connectGranted = sdkInt < 31
                || gatt.activity.checkSelfPermission("android.permission.BLUETOOTH_CONNECT") == 0;
        Handler handler = gatt.handler;
        if (!connectGranted) {
            result.error("NO_PERMISSION", "BLUETOOTH_CONNECT is not granted.", null);
            return;
        }
        // The reset runs before the new result, address and session are written, so those fields
        // hold this call's values afterwards.
        gatt.resetConnection();
        gatt.connectResult = result;
        gatt.deviceId = address;
        gatt.sessionId = sessionId;
        gatt.connected = false;
        gatt.discovered = false;
        gatt.log("Android \u539f\u751f BLE\uff1a\u51c6\u5907\u8fde\u63a5 " + address + "\u3002");
        // The connect timeout is armed before any prescan, so its window covers prescan and
        // connection together; TimeoutTask kind 0 reports TIMEOUT.
        handler.postDelayed(gatt.connectTimeout = new TimeoutTask(gatt, 0), connectTimeoutMs);
        BluetoothAdapter adapter = gatt.bluetoothManager.getAdapter();
        BluetoothLeScanner scanner = adapter != null ? adapter.getBluetoothLeScanner() : null;
        if (adapter != null && scanner != null
                && (sdkInt < 31 || gatt.activity.checkSelfPermission("android.permission.BLUETOOTH_SCAN") == 0)) {
            gatt.bestDevice = null;
            // The prescan starts with no best device and the lowest possible RSSI.
            gatt.bestRssi = Integer.MIN_VALUE;
            ScanCallback callback = gatt.prescanCallback = new PrescanCallback(gatt, address, adapter);
            List<ScanFilter> filters = CollectionsKt.listOf(new ScanFilter.Builder().setDeviceAddress(address).build());
            // Scan mode 2 is low-latency scanning; a report delay of 0 delivers each result as it
            // arrives rather than in batches.
            ScanSettings.Builder builder = new ScanSettings.Builder().setScanMode(2).setReportDelay(0L);
            // Callback type 1 reports every matching advertisement; setLegacy(true) limits the
            // scan to legacy advertisements.
            builder.setCallbackType(1);
            builder.setLegacy(true);
            try {
                scanner.startScan(filters, builder.build(), callback);
                gatt.log("Android \u539f\u751f BLE\uff1a\u6b63\u5728\u9884\u626b\u63cf " + address + "\u3002");
            } catch (Throwable e) {
                gatt.log("Android \u539f\u751f BLE\uff1a\u9884\u626b\u63cf\u542f\u52a8\u5931\u8d25\uff1a" + e.getMessage());
                // When the scan cannot start, the callback is cleared and no prescan timeout is
                // armed; the connect timeout set above stays in place.
                gatt.prescanCallback = null;
                gatt.connectGattDelayed(adapter.getRemoteDevice(address), 350L, "prescan start failed");
                return;
            }
            // The prescan timeout is posted only after startScan succeeded.
            handler.postDelayed(gatt.prescanTimeout = new d_2(gatt, adapter, address, 7), prescanTimeoutMs);
            return;
        }
        gatt.log("Android \u539f\u751f BLE\uff1a\u65e0\u6cd5\u9884\u626b\u63cf\uff0c\u76f4\u63a5 connectGatt\u3002");
        // Without an adapter the device passed on is null.
        gatt.connectGattDelayed(adapter != null ? adapter.getRemoteDevice(address) : null, 350L, "prescan unavailable");
    }
}
