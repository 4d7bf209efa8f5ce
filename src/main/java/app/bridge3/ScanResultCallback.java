/*
 * Passes every scan result, single or batched, to ResonancePlugin.handleScanResult and only logs
 * scan failures.
 */
package app.bridge3;

import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.util.Log;

import java.util.List;

/** Forwards BLE scan results to the plugin. */
public final class ScanResultCallback extends ScanCallback {
    public final ResonancePlugin plugin;

    public ScanResultCallback(ResonancePlugin resonancePlugin) {
        this.plugin = resonancePlugin;
    }

    @Override
    public void onScanResult(int callbackType, ScanResult scanResult) {
        // The callback type is ignored; every result goes the same way.
        this.plugin.handleScanResult(scanResult);
    }

    @Override
    public void onBatchScanResults(List<ScanResult> results) {
        // Batched results are handed over one at a time in list order, so the plugin sees them
        // exactly like single results.
        for (ScanResult result : results) {
            this.plugin.handleScanResult(result);
        }
    }

    @Override
    public void onScanFailed(int errorCode) {
        // The failure is only logged with its error code; scanning is neither retried nor reported
        // back.
        Log.e("ResonancePlugin", "\u274c \u626b\u63cf\u5931\u8d25: " + errorCode);
    }
}
