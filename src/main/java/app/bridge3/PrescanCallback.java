package app.bridge3;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;

import java.util.Iterator;
import java.util.List;

/** Scanner run before connectGatt; falls back to a direct connection if the scan fails. */
public final class PrescanCallback extends ScanCallback {

    /** Owning GATT plugin. */
    public final NativeBleGatt owner;

    /** Target device address. */
    public final String deviceAddress;

    /** Bluetooth adapter used if pre-scan fails. */
    public final BluetoothAdapter adapter;

    /**
     * @param owner owning GATT plugin.
     * @param deviceAddress target Bluetooth address.
     * @param adapter Bluetooth adapter used if pre-scan fails.
     */
    public PrescanCallback(
            final NativeBleGatt owner, final String deviceAddress, final BluetoothAdapter adapter) {
        this.owner = owner;
        this.deviceAddress = deviceAddress;
        this.adapter = adapter;
    }

    @Override
    public void onScanResult(final int callbackType, final ScanResult result) {
        this.owner.handlePrescanResult(this.deviceAddress, result);
    }

    @Override
    public void onBatchScanResults(final List results) {
        // Batched results go through the same per-result handler, in order, as single results do.
        Iterator iterator = results.iterator();
        while (iterator.hasNext()) {
            this.owner.handlePrescanResult(this.deviceAddress, (ScanResult) iterator.next());
        }
    }

    @Override
    public void onScanFailed(final int errorCode) {
        // The pre-scan is stopped before connecting so it does not keep running next to the
        // connection. The connect is delayed by 350 ms.
        owner.logEvent("Android 原生 BLE：预扫描失败 " + errorCode + "，直接 connectGatt。");
        owner.stopPrescan();
        // getRemoteDevice throws IllegalArgumentException if deviceAddress is not a valid
        // Bluetooth address.
        owner.connectAfterDelay(
                adapter.getRemoteDevice(deviceAddress), 350L, "prescan failed");
    }
}
