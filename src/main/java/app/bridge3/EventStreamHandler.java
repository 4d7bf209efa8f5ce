package app.bridge3;

import android.util.Log;

import com.evsarix.fursuittv.MainActivity;

import io.flutter.plugin.common.EventChannel;

/**
 * Stores the Flutter EventChannel sink on the activity while a listener is attached.
 */
public final class EventStreamHandler implements EventChannel.StreamHandler {

    /** Activity whose [MainActivity.nfcEventSink] receives Flutter subscribers. */
    public final MainActivity activity;

    /** @param activity owner of the EventChannel sink. */
    public EventStreamHandler(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onListen(final Object arguments, final EventChannel.EventSink events) {
        // A new listener replaces any earlier sink, so only the latest subscriber is stored.
        activity.nfcEventSink = events;
        Log.d("MainActivity", "\uD83D\uDCE1 EventChannel listener attached");
    }

    @Override
    public void onCancel(final Object arguments) {
        // Cleared on cancel. While the field is null, no subscriber is attached.
        activity.nfcEventSink = null;
        Log.d("MainActivity", "\uD83D\uDCE1 EventChannel listener detached");
    }
}
