/*
 * Reports the outcome of a BLE advertising start to a Flutter call. It sets or clears the
 * activity's advertising flag and writes diagnostic logs under the MainActivity tag. It then
 * answers the call with either a descriptive success map or a BLE_ADVERTISE_FAILED error.
 */
package app.bridge3;

import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseSettings;
import android.os.Build;
import android.util.Log;

import com.evsarix.fursuittv.MainActivity;

import io.flutter.plugin.common.MethodChannel;

import java.util.UUID;

import camera.config.QueryBuilder;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Pair;

import kotlin.collections.MapsKt;

public final class OptimizedAdvertiseCallback extends AdvertiseCallback {
    public final MainActivity activity;
    public final MethodChannel.Result result;
    /**
     * Only logged; it does not appear in the success map.
     */
    public final UUID uuid;
    public final String username;

    public OptimizedAdvertiseCallback(MainActivity activity, UUID uuid, MethodChannel.Result result, String username) {
        String manufacturer = Build.MANUFACTURER;
        this.activity = activity;
        this.uuid = uuid;
        this.result = result;
        this.username = username;
    }

    public void onStartSuccess(AdvertiseSettings advertiseSettings) {
        Intrinsics.checkNotNullParameter(advertiseSettings, "settingsInEffect");
        super.onStartSuccess(advertiseSettings);
        this.activity.advertising = true;
        Log.w("MainActivity", "✅ [fxxkov] BLE 优化广播成功启动！");
        String manufacturer = Build.MANUFACTURER;
        Log.w("MainActivity", "   设备厂商: " + manufacturer);
        Log.w("MainActivity", "   数据格式: V2 phone");
        Log.w("MainActivity", "   UUID: " + this.uuid);
        Log.w("MainActivity", "   模式: 低延迟、高功率、不可连接");
        Log.w("MainActivity", "   发现距离: 约 10-30 米");
        // The map has eight entries: the constructor's username, Build.MANUFACTURER read at
        // success time, and fixed values for mode, power, latency, data version 2 and protocol
        // radar-v2-phone. These fixed values are constants, not values read from
        // advertiseSettings.
        this.result.success(MapsKt.mapOf(new Pair[]{new Pair("success", Boolean.TRUE), new Pair("username", this.username), new Pair("manufacturer", manufacturer), new Pair("mode", "optimized"), new Pair("power", "high"), new Pair("latency", "low"), new Pair("dataVersion", 2), new Pair("protocol", "radar-v2-phone")}));
    }

    public void onStartFailure(int errorCode) {
        super.onStartFailure(errorCode);
        this.activity.advertising = false;
        // Codes 1–5 map to the AdvertiseCallback ADVERTISE_FAILED_* constants with bilingual text,
        // so 5 gives the feature-unsupported reason. Any other code, such as 18, goes to
        // QueryBuilder.g with the "Unknown error: " prefix.
        String reason = errorCode == 1 ? "Data too large (数据过大)"
                : errorCode == 2 ? "Too many advertisers (广播者过多)"
                : errorCode == 3 ? "Already started (已经启动)"
                : errorCode == 4 ? "Internal error (内部错误)"
                : errorCode == 5 ? "Feature unsupported (功能不支持)"
                : QueryBuilder.g(errorCode, "Unknown error: ");
        Log.e("MainActivity", "❌ [fxxkov] BLE 保守广播仍然失败: " + reason);
        Log.e("MainActivity", "   这台设备的硬件/系统真的不支持 BLE 广播");
        Log.e("MainActivity", "   建议回退到二维码分享功能");
        this.result.error("BLE_ADVERTISE_FAILED", reason, Integer.valueOf(errorCode));
    }
}
