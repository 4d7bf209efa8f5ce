/*
 * Holds the state of at most one wake advertisement and tears it down. The bridge fills
 * activeSessionId, advertiseCallback, pendingResult and timeoutRunnable when it starts
 * advertising. finishWake stops the advertiser, answers any Flutter result still waiting with an
 * error, and calls clearSession, which cancels the posted timeout and drops the rest.
 */
package app.bridge3

import android.bluetooth.BluetoothManager
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.ParcelUuid
import androidx.fragment.app.d_2
import com.evsarix.fursuittv.MainActivity
import io.flutter.plugin.common.MethodChannel
import java.util.UUID

class WakeAdvertiser(activity: MainActivity) {
    val context = activity.applicationContext
    val bluetoothManager = context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
    val handler = Handler(Looper.getMainLooper())

    @JvmField var activeSessionId: String? = null
    @JvmField var advertiseCallback: WakeAdvertiseCallback? = null
    /**
     * A non-null value is a Flutter result that has not been answered yet; whoever answers it must
     * set it to null.
     */
    @JvmField var pendingResult: MethodChannel.Result? = null
    var timeoutRunnable: d_2? = null

    fun finishWake(error: String) {
        advertiseCallback?.let { callback ->
            try {
                // Failures to stop are ignored so cleanup continues; with no adapter or
                // advertiser, this step does nothing.
                bluetoothManager.adapter?.bluetoothLeAdvertiser?.stopAdvertising(callback)
            } catch (e: RuntimeException) {
            }
        }
        // The caller's code, such as WAKE_REPLACED or WAKE_STOPPED, becomes the error code. With
        // nothing pending, no reply is sent.
        pendingResult?.error(
            error,
            "FurBeacon wake advertising stopped before it became active.",
            null,
        )
        pendingResult = null
        clearSession()
    }

    fun clearSession() {
        // Removing the runnable keeps an old session's timeout from firing after the session is
        // gone. pendingResult is left for callers to clear.
        timeoutRunnable?.let(handler::removeCallbacks)
        timeoutRunnable = null
        activeSessionId = null
        advertiseCallback = null
    }

    companion object {
        /**
         * This is the same UUID as the service UUID accepted for connect, ignoring case.
         */
        val SERVICE_UUID: ParcelUuid =
            ParcelUuid(UUID.fromString("0000FF10-0000-1000-8000-00805F9B34FB"))
    }
}
