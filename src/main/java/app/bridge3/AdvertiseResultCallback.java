/*
 * Reports the result of starting BLE advertising back to a pending Flutter method call. On failure
 * it clears the activity's advertising and GATT-server flags, maps the platform error code to a
 * readable reason and answers the result with an error. On success it sets both flags, logs the
 * service UUID, payload size and card-exchange characteristic, and answers with a map describing
 * the advertisement. The constructor only captures what these logs and the reply need.
 */
package app.bridge3;

import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseSettings;
import android.os.Build;
import android.util.Log;

import camera.config.QueryBuilder;

import com.evsarix.fursuittv.MainActivity;

import io.flutter.plugin.common.MethodChannel;

import java.util.Map;
import java.util.UUID;

public final class AdvertiseResultCallback extends AdvertiseCallback {
    public final MainActivity activity;
    public final UUID serviceUuid;
    public final byte[] payload;
    public final MethodChannel.Result result;
    public final String username;

    /**
     * Captures everything both outcomes need; the reply goes out later through result, once the
     * platform reports how the advertising start went.
     */
    public AdvertiseResultCallback(MainActivity mainActivity, UUID uuid, byte[] payload, MethodChannel.Result result, String username) {
        String manufacturer = Build.MANUFACTURER;
        this.activity = mainActivity;
        this.serviceUuid = uuid;
        this.payload = payload;
        this.result = result;
        this.username = username;
    }

    @Override // android.bluetooth.le.AdvertiseCallback
    public final void onStartFailure(int errorCode) {
        super.onStartFailure(errorCode);
        MainActivity mainActivity = this.activity;
        // Both flags are cleared on failure so the activity does not treat the advertisement or
        // its GATT service as running.
        mainActivity.advertising = false;
        mainActivity.gattServerActive = false;
        // Codes 1 to 5 map to fixed texts, e.g. 1 gives "Data too large" and 3 gives "Already
        // started"; any other code, such as 7, gets a reason built by QueryBuilder.withPrefix from
        // the code and the "Unknown error: " prefix.
        String reason = errorCode != 1 ? errorCode != 2 ? errorCode != 3 ? errorCode != 4 ? errorCode != 5 ? QueryBuilder.withPrefix(errorCode, "Unknown error: ") : "Feature unsupported" : "Internal error" : "Already started" : "Too many advertisers" : "Data too large";
        Log.e("MainActivity", "❌ BLE Advertising failed: " + reason);
        this.result.error("BLE_ADVERTISE_FAILED", reason, Integer.valueOf(errorCode));
    }

    @Override // android.bluetooth.le.AdvertiseCallback
    public final void onStartSuccess(AdvertiseSettings settingsInEffect) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(settingsInEffect, "settingsInEffect");
        super.onStartSuccess(settingsInEffect);
        MainActivity mainActivity = this.activity;
        mainActivity.advertising = true;
        mainActivity.gattServerActive = true;
        Log.d("MainActivity", "✅ BLE Advertising started");
        String manufacturer = Build.MANUFACTURER;
        Log.d("MainActivity", "   - 设备厂商: " + manufacturer);
        Log.d("MainActivity", "   - 数据格式: V2 phone");
        Log.d("MainActivity", "   - Service UUID: " + this.serviceUuid);
        Log.d("MainActivity", "   - 数据大小: " + this.payload.length + " bytes");
        Log.d("MainActivity", "   - 名片交换特征: " + this.activity.cardExchangeCharacteristicUuid);
        // The reply carries a fixed dataVersion of 2 and the radar-v2-phone protocol tag, matching
        // the V2 format logged above, plus the username captured at construction and the device
        // manufacturer.
        Map map = kotlin.collections.MapsKt.mapOf(new kotlin.Pair[]{new kotlin.Pair("success", Boolean.TRUE), new kotlin.Pair("username", this.username), new kotlin.Pair("manufacturer", manufacturer), new kotlin.Pair("dataVersion", 2), new kotlin.Pair("protocol", "radar-v2-phone")});
        this.result.success(map);
    }
}
