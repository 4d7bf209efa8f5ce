package app.bridge3;

import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseSettings;

import io.flutter.plugin.common.MethodChannel;

/** Pending start callback for one wake advertising session. */
public final class WakeAdvertiseCallback extends AdvertiseCallback {

    /** Advertiser that owns the active session. */
    public final WakeAdvertiser owner;

    /** Session id this callback was created for. */
    public final String session;

    /**
     * @param owner advertiser that owns the active session.
     * @param session session id this callback was created for.
     */
    public WakeAdvertiseCallback(final WakeAdvertiser owner, final String session) {
        this.owner = owner;
        this.session = session;
    }

    @Override
    public void onStartSuccess(final AdvertiseSettings settingsInEffect) {
        // Results for an older session or a replaced callback are ignored, so a late callback
        // cannot answer the current session's call.
        if (!kotlin.jvm.internal.Intrinsics.areEqual(owner.activeSessionId, session) || owner.advertiseCallback != this) {
            return;
        }
        MethodChannel.Result result = owner.pendingResult;
        if (result != null) {
            result.success(true);
        }
        // Cleared so the Flutter result is answered at most once.
        owner.pendingResult = null;
    }

    @Override
    public void onStartFailure(final int errorCode) {
        if (!kotlin.jvm.internal.Intrinsics.areEqual(owner.activeSessionId, session) || owner.advertiseCallback != this) {
            return;
        }
        MethodChannel.Result result = owner.pendingResult;
        if (result != null) {
            result.error(
                    "ADVERTISE_FAILED_" + errorCode,
                    "FurBeacon wake advertising failed.",
                    null);
        }
        owner.pendingResult = null;
        // A failed start ends the session. A successful one keeps it running.
        owner.clearSession();
    }
}
