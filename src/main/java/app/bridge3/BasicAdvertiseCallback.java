/*
 * Reports the outcome of a BLE advertising start back to a Flutter call. On success it sets the
 * activity's gattServerOpen flag and answers with {"success": true}. On failure it clears that
 * flag and answers with a BLE_ADVERTISE_FAILED error whose message names the failure.
 */
package app.bridge3;

import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseSettings;

import com.evsarix.fursuittv.MainActivity;

import io.flutter.plugin.common.MethodChannel;

import camera.config.QueryBuilder;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Pair;

import kotlin.collections.MapsKt;

public final class BasicAdvertiseCallback extends AdvertiseCallback {
    public final MainActivity activity;
    public final MethodChannel.Result result;

    public BasicAdvertiseCallback(MainActivity activity, MethodChannel.Result result) {
        this.activity = activity;
        this.result = result;
    }

    public void onStartSuccess(AdvertiseSettings advertiseSettings) {
        Intrinsics.checkNotNullParameter(advertiseSettings, "settingsInEffect");
        super.onStartSuccess(advertiseSettings);
        this.activity.gattServerOpen = true;
        this.result.success(MapsKt.mapOf(new Pair("success", Boolean.TRUE)));
    }

    public void onStartFailure(int errorCode) {
        super.onStartFailure(errorCode);
        this.activity.gattServerOpen = false;
        String reason;
        // Codes 1 to 5 are the AdvertiseCallback ADVERTISE_FAILED_* constants, so 2 gives "Too
        // many advertisers". Any code outside 1–5, such as 18, is handed to QueryBuilder.g
        // together with the "Unknown error: " prefix.
        if (errorCode != 1) {
            if (errorCode == 2) {
                reason = "Too many advertisers";
            } else if (errorCode == 3) {
                reason = "Already started";
            } else if (errorCode == 4) {
                reason = "Internal error";
            } else if (errorCode != 5) {
                reason = QueryBuilder.g(errorCode, "Unknown error: ");
            } else {
                reason = "Feature unsupported";
            }
        } else {
            reason = "Data too large";
        }
        // The raw code travels as the error details, so Dart can branch on the number without
        // parsing the message text.
        this.result.error("BLE_ADVERTISE_FAILED", reason, Integer.valueOf(errorCode));
    }
}
