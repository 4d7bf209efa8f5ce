/*
 * Runs one of several notifications for MainActivity, chosen by the type code given at
 * construction. Codes 0 to 3 make a Flutter method-channel call: 0 reports the current screen
 * security state, and 1 to 3 report card-exchange acceptance, rejection or timeout with no
 * arguments. Code 4 pushes an NFC tap event to the activity's event sink, and any other code shows
 * a long toast. A null channel makes codes 0 to 3 do nothing, while a null sink makes code 4 log
 * errors instead.
 */
package app.bridge3;

import android.util.Log;
import android.widget.Toast;

import com.evsarix.fursuittv.MainActivity;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodChannel;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class MainActivityTask implements Runnable {
   public final int type;
   public final MainActivity activity;

   public MainActivityTask(MainActivity mainActivity, int type) {
      this.type = type;
      this.activity = mainActivity;
   }

   @Override
   public final void run() {
      switch (this.type) {
         case 0: {
            MainActivity activity = this.activity;
            MethodChannel channel = activity.screenSecurityChannel;
            if (channel != null) {
               // The state is read when the task runs, not when it was created.
               channel.invokeMethod("onScreenRecordingStateChanged", activity.getScreenSecurityState());
            }
            return;
         }
         case 1: {
            MethodChannel channel = this.activity.cardExchangeChannel;
            if (channel != null) {
               channel.invokeMethod("onExchangeAccepted", null);
            }
            return;
         }
         case 2: {
            MethodChannel channel = this.activity.cardExchangeChannel;
            if (channel != null) {
               channel.invokeMethod("onExchangeRejected", null);
            }
            return;
         }
         case 3: {
            MethodChannel channel = this.activity.cardExchangeChannel;
            if (channel != null) {
               channel.invokeMethod("onExchangeTimeout", null);
            }
            return;
         }
         case 4: {
            EventChannel.EventSink sink = this.activity.nfcEventSink;
            if (sink == null) {
               Log.e("MainActivity",
                       "\u274c sendNfcTapEvent: EventSink is null! Flutter listener not attached.");
               Log.e("MainActivity",
                       "   \u8bf7\u786e\u4fdd Flutter \u7aef\u5df2\u7ecf\u8c03\u7528 NFCService.nfcTapEvents.listen()");
            } else {
               try {
                  Pair[] pairs = new Pair[2];
                  Boolean success = Boolean.TRUE;
                  pairs[0] = new Pair("success", success);
                  Long timestamp = System.currentTimeMillis();
                  pairs[1] = new Pair("timestamp", timestamp);
                  // The Flutter listener receives a map with success set to true and timestamp set
                  // to the current epoch milliseconds.
                  sink.success(MapsKt.mapOf(pairs));
                  Log.d("MainActivity", "\ud83c\udf89 NFC Tap Event sent to Flutter successfully!");
               } catch (Exception e) {
                  // A failure while sending is logged with its stack trace and not rethrown, so
                  // the task itself completes normally.
                  Log.e("MainActivity", "\u274c sendNfcTapEvent failed: " + e.getMessage(), e);
               }
            }
            return;
         }
         default:
            // Duration 1 is Toast.LENGTH_LONG.
            Toast.makeText(this.activity,
                    "\u26a0\ufe0f \u5c0f\u7c73\u8bbe\u5907\u9650\u5236\n\nMIUI \u7cfb\u7edf\u9ed8\u8ba4\u4e0d\u652f\u6301\u7b2c\u4e09\u65b9 NFC \u5361\u6a21\u62df\n\u9700\u8981 Root \u6743\u9650\u4fee\u6539\u7cfb\u7edf\u914d\u7f6e\u624d\u80fd\u4f7f\u7528\n\n\u8be6\u60c5\u8bf7\u67e5\u770b\u65e5\u5fd7",
                    1).show();
            return;
      }
   }
}
