/*
 * Runs ActionTask objects directly on the test thread to check what each integer code does with
 * the target and payload it was built with. A Recorder stands in for MethodChannel.Result and
 * BinaryMessenger.Channels records outgoing channel calls, so each test compares what was sent or
 * answered. The activities are only built, not started, and each test sets by hand the fields the
 * task reads. The cases cover card exchange, resonance and registration replies, NFC write
 * outcomes, a WebView load and a badge fallback view.
 */
package app.bridge3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.imaging.ActionTask;

import com.evsarix.fursuittv.MainActivity;
import com.evsarix.fursuittv.OAuthWebViewActivity;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The main-thread hand-offs (ActionTask) other code posts, each doing what its poster needs. */
@RunWith(RobolectricTestRunner.class)
public class BridgeActionTaskTest {
    /** Records what a MethodChannel.Result is given. */
    static final class Recorder implements MethodChannel.Result {
        /**
         * Each outcome becomes one list entry, errors as "code: message", so asserting the whole
         * list also proves a result was completed only once.
         */
        final List<Object> calls = new ArrayList<>();

        @Override
        public void success(Object result) {
            calls.add(result);
        }

        @Override
        public void error(String code, String message, Object details) {
            calls.add(code + ": " + message);
        }

        @Override
        public void notImplemented() {
            calls.add("notImplemented");
        }
    }

    /**
     * The i-th recorded outgoing call in text form, channel then method then arguments, as the
     * expected strings show.
     */
    private static String sent(BinaryMessenger.Channels channels, int i) {
        return channels.sent.get(i).toString();
    }

    @Test
    public void channelHandOffsSendWhatTheirPosterNeeds() {
        BinaryMessenger.Channels channels = new BinaryMessenger.Channels();
        // get() without setup() only constructs the activity; cardExchangeChannel is then pointed
        // at the recording messenger.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).get();
        activity.cardExchangeChannel = new MethodChannel(channels, "card_exchange");
        // Code 20 with a null payload still sends onExchangeRequest, with an empty deviceAddress
        // and the fixed fallback deviceName seen in the expected string.
        new ActionTask(activity, null, 20).run();
        new ActionTask(activity, "{\"name\":\"Fox\"}", 21).run();
        // Code 26 on a ResonancePlugin sends onGuestLeft with the payload as deviceId.
        new ActionTask(new ResonancePlugin(activity, new MethodChannel(channels, "resonance")), "AA:BB", 26).run();
        assertEquals("card_exchange onExchangeRequest {deviceAddress=, deviceName=\u672a\u77e5\u8bbe\u5907}", sent(channels, 0));
        assertEquals("card_exchange onCardReceived {\"name\":\"Fox\"}", sent(channels, 1));
        assertEquals("resonance onGuestLeft {deviceId=AA:BB}", sent(channels, 2));

        Recorder register = new Recorder();
        LinkedHashMap<String, Object> info = new LinkedHashMap<>();
        info.put("regId", "r1");
        // Code 19 passes the map to the Result's success unchanged, as its only call.
        new ActionTask(register, info, 19).run();
        assertEquals(Collections.singletonList(info), register.calls);
    }

    @Test
    public void nfcWriteOutcomesCompleteThePendingResultOnce() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).get();
        Recorder result = new Recorder();
        // These three fields describe a write in progress; code 23 with a BridgeException must
        // fail the result with its code and clear all three.
        activity.pendingNfcResult = result;
        activity.pendingNfcMessage = "https://cards.example/@fox";
        activity.nfcWriteActive = true;
        new ActionTask(activity, new BridgeException("TAG_READ_ONLY", null, null), 23).run();
        // A second outcome finds nothing pending and changes nothing.
        new ActionTask(activity, Collections.singletonMap("url", "x"), 22).run();
        // The message is the task's own fixed text, not the exception's null message.
        assertEquals(Collections.singletonList("TAG_READ_ONLY: NFC \u6807\u7b7e\u5199\u5165\u5931\u8d25"), result.calls);
        assertNull(activity.pendingNfcResult);
        assertNull(activity.pendingNfcMessage);
        assertFalse(activity.nfcWriteActive);

        activity.pendingNfcResult = result;
        // Code 24 with a plain exception reports NFC_WRITE_FAILED with the exception's message,
        // recorded as the second entry after the earlier failure.
        new ActionTask(activity, new IllegalStateException("io"), 24).run();
        assertEquals("NFC_WRITE_FAILED: io", result.calls.get(1));
    }

    @Test
    public void popupUrlLoadsInTheMainViewWithTheLanguageHeader() {
        OAuthWebViewActivity activity = Robolectric.buildActivity(OAuthWebViewActivity.class).get();
        // The task touches progressBar and webView, so both are created here; the bar starts GONE
        // so the test can see the task make it VISIBLE.
        activity.progressBar = new ProgressBar(RuntimeEnvironment.getApplication());
        activity.progressBar.setVisibility(View.GONE);
        activity.webView = new WebView(RuntimeEnvironment.getApplication());
        activity.acceptLanguage = "de-DE";
        // Code 25 loads the URL in the main WebView with acceptLanguage sent as the
        // Accept-Language header.
        new ActionTask(activity, "https://auth.example/popup", 25).run();
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
        assertEquals("https://auth.example/popup", shadowOf(activity.webView).getLastLoadedUrl());
        assertEquals(Collections.singletonMap("Accept-Language", "de-DE"), shadowOf(activity.webView).getLastAdditionalHttpHeaders());
    }

    @Test
    public void badgeFallbackTextIsOneViewUpdatedInPlace() {
        ModelBadgeView view = new ModelBadgeView(RuntimeEnvironment.getApplication(), (Map) Collections.emptyMap());
        // Runs whatever the view posted while it was built, before the fallback task runs.
        shadowOf(Looper.getMainLooper()).idle();
        new ActionTask(view, "3D load failed", 27).run();
        // Counts children tagged social_badge_fallback; exactly one must exist, and it must show
        // the text passed to code 27.
        int fallbacks = 0;
        for (int i = 0; i < view.container.getChildCount(); i++) {
            if ("social_badge_fallback".equals(view.container.getChildAt(i).getTag())) {
                fallbacks++;
            }
        }
        assertEquals(1, fallbacks);
        assertEquals("3D load failed", ((TextView) view.container.findViewWithTag("social_badge_fallback")).getText().toString());
        view.dispose();
    }
}
