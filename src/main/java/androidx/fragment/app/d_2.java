package androidx.fragment.app;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.nfc.Tag;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.bridge3.BridgeException;
import app.bridge3.NativeBleGatt;
import app.bridge3.ResultCallback;
import app.bridge3.WakeAdvertiseCallback;
import app.bridge3.WakeAdvertiser;
import app.imaging.ActionTask;

import com.evsarix.fursuittv.MainActivity;

import io.flutter.plugin.common.MethodChannel;

import java.util.Map;

/**
 * One Runnable for several callers, chosen by kind; a, b and c are the captured values.
 */
public final class d_2 implements Runnable {
    public final Object a;
    public final Object b;
    public final Object c;
    public final int kind;

    public d_2(Object a, Object b, Object c, int kind) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 7: {
                // End of the accessory prescan window: connect to the best hit, else to the address.
                NativeBleGatt gatt = (NativeBleGatt) this.a;
                gatt.stopPrescan();
                BluetoothDevice device = gatt.bestDevice;
                if (device == null) {
                    device = ((BluetoothAdapter) this.b).getRemoteDevice((String) this.c);
                }
                gatt.connectAfterDelay(device, 0L, "prescan timeout");
                return;
            }
            case 8: {
                // Wake advert timeout: only the session and callback that posted it may end it.
                WakeAdvertiser advertiser = (WakeAdvertiser) this.a;
                if (((String) this.b).equals(advertiser.activeSessionId) && advertiser.advertiseCallback == (WakeAdvertiseCallback) this.c) {
                    advertiser.finishWake("WAKE_TIMEOUT");
                }
                return;
            }
            case 9: {
                // Gathering deep link, 500 ms after it arrived.
                MainActivity activity = (MainActivity) this.a;
                Log.d("MainActivity", "🔗 Sending gathering deep link to Flutter: " + this.b);
                MainActivity.pushDeepLink(activity, (Map) this.c);
                return;
            }
            case 10: {
                // Quick-action deep link; b is the log label.
                MainActivity activity = (MainActivity) this.a;
                Log.d("MainActivity", "🔗 Sending " + this.b + " to Flutter");
                MainActivity.pushDeepLink(activity, (Map) this.c);
                return;
            }
            case 12: {
                // Tag write on a background thread; the outcome is answered on the main thread.
                MainActivity activity = (MainActivity) this.a;
                Handler mainHandler = new Handler(Looper.getMainLooper());
                try {
                    Map<String, Object> result = MainActivity.writeUrlToTag((Tag) this.b, (String) this.c);
                    mainHandler.post(new ActionTask(activity, result, 22));
                } catch (Exception e) {
                    if (e instanceof BridgeException) {
                        mainHandler.post(new ActionTask(activity, e, 23));
                    } else {
                        mainHandler.post(new ActionTask(activity, e, 24));
                    }
                }
                return;
            }
            case 14: {
                // Emoji font load on the initializer's single background thread.
                emojicompat.EmojiFontLoader.load(((emojicompat.EmojiInitializer) this.a).context,
                        (common.LoadCallback) this.b, (java.util.concurrent.ThreadPoolExecutor) this.c);
                return;
            }
            case 19: {
                // GeofenceHandler: runs the block unless the completer's future was cancelled,
                // then resolves the completer with its outcome.
                futures.FutureCompleter completer = (futures.FutureCompleter) this.b;
                if (((java.util.concurrent.atomic.AtomicBoolean) this.a).get()) {
                    completer.setCancelled();
                    return;
                }
                try {
                    completer.set(((kotlin.jvm.functions.Function0) this.c).invoke());
                } catch (Throwable t) {
                    completer.setException(t);
                }
                return;
            }
            default:
                throw new IllegalStateException("d_2 kind " + this.kind);
        }
    }
}
