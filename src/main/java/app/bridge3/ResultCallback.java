package app.bridge3;

import android.util.Log;

import com.evsarix.fursuittv.MainActivity;

import io.flutter.plugin.common.MethodChannel;

import java.util.Map;

/**
 * [Result] adapter for replayed deep-link data.
 *
 * <p>On success the stored data is cleared only if it is still the same object, so a newer entry is
 * kept.
 *
 * @property pending stored deep-link map whose identity guards clearing.
 * @property channelMethod replayed method name used in diagnostic logs.
 */
public final class ResultCallback implements MethodChannel.Result {

    public final Object pending;
    public final String channelMethod;

    public ResultCallback(String channelMethod, Map pending) {
        this.pending = pending;
        this.channelMethod = channelMethod;
    }

    @Override
    public void success(Object result) {
        // This is a reference comparison. Clearing only when the same object is still stored keeps
        // a newer entry that arrived in the meantime.
        if (MainActivity.pendingDeepLinkData == this.pending) {
            MainActivity.pendingDeepLinkData = null;
        }
    }

    @Override
    public void error(String errorCode, String errorMessage, Object errorDetails) {
        // Error and notImplemented leave pendingDeepLinkData unchanged.
        Log.w("MainActivity", "Flutter rejected " + this.channelMethod + ": " + errorCode);
    }

    @Override
    public void notImplemented() {
        Log.d("MainActivity", "Flutter handler not ready; keeping pending " + this.channelMethod);
    }
}
