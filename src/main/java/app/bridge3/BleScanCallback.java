package app.bridge3;

import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;

import java.util.Iterator;
import java.util.List;

/** Application scanner that forwards results to the GATT plugin and reports scan failures to Flutter. */
public final class BleScanCallback extends ScanCallback {

    /** Owning GATT plugin. */
    public final NativeBleGatt owner;

    /**
     * @param owner owning GATT plugin.
     */
    public BleScanCallback(final NativeBleGatt owner) {
        this.owner = owner;
    }

    @Override
    public void onScanResult(final int callbackType, final ScanResult result) {
        this.owner.handleScanResult(result);
    }

    @Override
    public void onBatchScanResults(final List results) {
        // Each batched result is handled like a single onScanResult call.
        Iterator iterator = results.iterator();
        while (iterator.hasNext()) {
            this.owner.handleScanResult((ScanResult) iterator.next());
        }
    }

    @Override
    public void onScanFailed(final int errorCode) {
        // Unlike the pre-scan, a failure here is only reported. The code goes to Flutter as
        // "scanError", and no retry or connection follows.
        owner.logEvent("Android native BLE: app scan failed, code=" + errorCode + ".");
        owner.channel.invokeMethod("scanError", kotlin.collections.MapsKt.mapOf(new kotlin.Pair("code", errorCode)));
    }
}
