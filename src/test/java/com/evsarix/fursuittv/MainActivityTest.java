/*
 * Boots MainActivity under Robolectric and talks to it the way Dart would, through the Channels
 * messenger behind the activity's DartExecutor. Tests dispatch MethodCalls into the registered
 * handlers and read what the activity sends back. Each test starts the activity through start,
 * which first reports NFC hardware, then advances the paused main looper with idle so that posted
 * and delayed work runs. Reply captures the single answer a call gets. pendingDeepLinkData is
 * static on MainActivity, so tearDown clears it to keep one test's link out of the next.
 */
package com.evsarix.fursuittv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowNfcAdapter;

/** MainActivity as the Flutter host: channels, splash, deep links, NFC tag write. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Kept so that a test can drive later lifecycle steps (pause, stop, destroy) on the same
     * activity it started.
     */
    private ActivityController<MainActivity> controller;

    private MainActivity start(Intent intent) {
        // NFC hardware and both NFC features are reported before the activity is built, so
        // creation already sees an NFC-capable device; later tests reach activity.nfcAdapter
        // through shadowOf.
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_NFC_HOST_CARD_EMULATION, true);
        // setup() runs create, start, post-create, resume and visible, so the returned activity is
        // fully resumed with its Flutter engine configured.
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        return controller.get();
    }

    private static BinaryMessenger.Channels dart(MainActivity activity) {
        // The cast relies on the binary messenger being the Channels type, which keeps the method
        // handlers, stream handlers and the list of sent messages that the tests inspect.
        return (BinaryMessenger.Channels) activity.getFlutterEngine().getDartExecutor().getBinaryMessenger();
    }

    private static void idle(long ms) {
        // Moves the main looper's clock forward by ms and runs everything that falls due up to
        // then; this is how the delayed deep-link push and the splash exit are reached.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Records the reply a channel call gets. */
    static final class Reply implements MethodChannel.Result {
        Object value;
        String errorCode;
        /**
         * done separates an answered call from one still waiting; the NFC write and OAuth calls
         * reply later, so tests check it or poll on it.
         */
        boolean done;

        @Override public void success(Object result) { value = result; done = true; }
        /**
         * An error puts its message in value and its code in errorCode. notImplemented sets only
         * errorCode and leaves value null.
         */
        @Override public void error(String code, String message, Object details) { errorCode = code; value = message; done = true; }
        @Override public void notImplemented() { errorCode = "notImplemented"; done = true; }
    }

    private static Reply call(MainActivity activity, String channel, String method, Object args) {
        Reply reply = new Reply();
        // The dispatch must reach a handler; the channel name is the failure message, so a missing
        // route shows which channel it was.
        assertTrue(channel, dart(activity).dispatch(channel, new MethodCall(method, args), reply));
        return reply;
    }

    @After
    public void tearDown() {
        MainActivity.pendingDeepLinkData = null;
    }

    @Test
    public void configureFlutterEngineRegistersEveryChannel() {
        MainActivity activity = start(new Intent(Intent.ACTION_MAIN));
        BinaryMessenger.Channels channels = dart(activity);
        List<String> expected = Arrays.asList("com.fursuittv/toast", "com.fursuittv/nfc", "com.fursuittv/geofencing",
                "com.fursuittv/ble", "com.evsarix.fursuittv/radar_notification", "com.fursuittv/card_exchange",
                "com.fursuittv/gatt_server", "com.fursuittv/native_splash", "com.fursuittv/system_settings",
                "com.fursuittv/integrity", "com.fursuittv/privacy_bootstrap", "com.fursuittv/image_converter",
                "com.fursuittv/oauth_webview", "com.fursuittv/screen_security", "com.fursuittv/client_error",
                "com.fursuittv/vendor_push", "com.fursuittv/resonance", "com.fursuittv/accessory_ble");
        assertTrue(channels.handlers.keySet().containsAll(expected));
        // containsAll together with the exact count of 18 means no method channel beyond the
        // listed ones is registered. The NFC event channel is checked separately because it is a
        // stream handler, not a method channel.
        assertEquals(18, channels.handlers.size());
        assertTrue(channels.streamHandlers.containsKey("com.fursuittv/nfc_events"));
        assertNotNull(activity.getFlutterEngine().getPlatformViewsController().getRegistry()
                .factories.get("fursuit/social_badge_glb_android"));
        // A method no route knows is answered notImplemented.
        assertEquals("notImplemented", call(activity, "com.fursuittv/toast", "noSuchMethod", null).errorCode);
    }

    @Test
    public void splashIsRecolouredLiveAndRemovedAfterTheFirstFrame() {
        MainActivity activity = start(new Intent(Intent.ACTION_MAIN));
        app.bridge3.SplashView splash = activity.nativeSplashView;
        assertNotNull(splash.getParent());
        // The background arrives as a Long and the accent as an Integer, and both are accepted; ==
        // Boolean.TRUE checks that the reply is the boxed true itself.
        assertTrue(call(activity, "com.fursuittv/native_splash", "updateTheme",
                Map.of("backgroundColor", 0xFF112233L, "accentColor", 0x00000000, "isLight", true)).value == Boolean.TRUE);
        assertEquals(0xFF112233, splash.backgroundColor);
        // A fully transparent accent falls back to the default gold.
        assertEquals(0xFFFFD700, splash.accentColor);
        assertEquals("INVALID_THEME", call(activity, "com.fursuittv/native_splash", "updateTheme", Map.of()).errorCode);
        // A frame while the intro still runs is held until the intro ends (ViewTask 2).
        assertNotNull(splash.revealAnimator);
        activity.onFlutterUiDisplayed();
        assertNull(splash.exitAnimator);
        assertNotNull(splash.getParent());
        // Two seconds of looper time are enough here for the intro to end and the held exit to
        // run; after that the splash is detached and marked finished.
        idle(2000);
        assertNull(splash.getParent());
        assertTrue(splash.finished);
    }

    @Test
    public void coldGatheringLinkIsPushedAfter500msAndClearedOnSuccess() {
        // Animation frames wait for the clock instead of moving it (the splash intro would advance it by 1 s).
        ShadowChoreographer.setPaused(true);
        // Only create() runs, not setup(), so the activity is never resumed; pendingDeepLinkData
        // already holds the route right after, so the cold-start intent is parsed during creation.
        controller = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("fursuittv://gathering/42"))).create();
        MainActivity activity = controller.get();
        Map<String, Object> expected = new HashMap<>();
        expected.put("type", "gathering");
        expected.put("gatheringId", "42");
        assertEquals(expected, MainActivity.pendingDeepLinkData);
        BinaryMessenger.Channels channels = dart(activity);
        // Nothing has gone out on the nfc channel at 400 ms, and the push is there at 500 ms,
        // which brackets the delay between creation and the push.
        idle(400);
        assertTrue(channels.sent.stream().noneMatch(m -> "com.fursuittv/nfc".equals(m.channel)));
        idle(100);
        BinaryMessenger.Outgoing push = channels.sent.stream()
                .filter(m -> "com.fursuittv/nfc".equals(m.channel)).findFirst().get();
        assertEquals(MainActivity.DEEP_LINK_METHOD, push.method);
        assertEquals(expected, push.arguments);
        // Answering the push with success is what clears the static pending route; without that
        // answer it stays available to pull, as the warm-link test shows.
        push.callback.success(null);
        assertNull(MainActivity.pendingDeepLinkData);
    }

    @Test
    public void warmProfileLinkIsPushedAndPulledByRoute() {
        MainActivity activity = start(new Intent(Intent.ACTION_MAIN));
        // This host is accepted. The path @@fox yields the username fox, and open=Share-Card
        // becomes the action share_card, lower-cased with the hyphen turned into an underscore.
        activity.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.video.example/@@fox?open=Share-Card")));
        // 500 ms lets the delayed push go out, and the last sent message is taken to be the one
        // for this link.
        idle(500);
        BinaryMessenger.Outgoing push = dart(activity).sent.get(dart(activity).sent.size() - 1);
        assertEquals(MainActivity.DEEP_LINK_METHOD, push.method);
        Map<String, Object> expected = new HashMap<>();
        expected.put("username", "fox");
        expected.put("action", "share_card");
        assertEquals(expected, push.arguments);
        // Flutter did not answer yet, so the route is still there to pull, once.
        assertEquals(expected, call(activity, "com.fursuittv/nfc", "getPendingDeepLinkRoute", null).value);
        // The route pull above consumed the stored link, so this second getter now answers null.
        assertNull(call(activity, "com.fursuittv/nfc", "getPendingDeepLink", null).value);
        // A link to another site is ignored.
        activity.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://elsewhere.example/@fox")));
        assertNull(MainActivity.pendingDeepLinkData);
    }

    @Test
    public void nfcWriteRunsTheWritersOnADiscoveredTag() throws Exception {
        MainActivity activity = start(new Intent(Intent.ACTION_MAIN));
        // shadowOf gives control of the adapter the activity holds, so enabling it here is what
        // the write path sees.
        ShadowNfcAdapter nfc = shadowOf(activity.nfcAdapter);
        nfc.setEnabled(true);
        // " @fox " becomes a card URL ending in /@fox, so surrounding spaces are trimmed and the @
        // is not doubled. The call stays unanswered until a tag is handled or the write is
        // cancelled.
        Reply reply = call(activity, "com.fursuittv/nfc", "writeNfcUrl", Map.of("username", " @fox "));
        assertFalse(reply.done);
        assertTrue(nfc.isInReaderMode());
        assertEquals("https://cards.example/@fox", activity.pendingNfcMessage);
        // A second write while one waits is refused.
        assertEquals("NFC_WRITE_BUSY", call(activity, "com.fursuittv/nfc", "writeNfcUrl", Map.of("username", "x")).errorCode);

        // A tag offering no technology: no writer fits.
        nfc.dispatchTagDiscovered(ShadowNfcAdapter.createMockTag());
        // The answer arrives asynchronously, so the loop sleeps and drains the main looper until
        // the reply is done or about two seconds have passed.
        for (int i = 0; i < 200 && !reply.done; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("NFC_TAG_UNSUPPORTED", reply.errorCode);
        // A finished write, even a failed one, leaves reader mode and clears both pendingNfcResult
        // and nfcWriteActive, so the busy check no longer blocks a new write.
        assertFalse(nfc.isInReaderMode());
        assertNull(activity.pendingNfcResult);
        assertFalse(activity.nfcWriteActive);
    }

    @Test
    public void leavingTheScreenCancelsAPendingWrite() {
        MainActivity activity = start(new Intent(Intent.ACTION_MAIN));
        shadowOf(activity.nfcAdapter).setEnabled(true);
        Reply reply = call(activity, "com.fursuittv/nfc", "writeNfcUrl", Map.of("username", "fox"));
        // Pausing answers the waiting write with success rather than error: a map whose success is
        // false and whose code is NFC_WRITE_CANCELLED, which is why the result is read from value.
        controller.pause();
        Map<?, ?> value = (Map<?, ?>) reply.value;
        assertEquals(Boolean.FALSE, value.get("success"));
        assertEquals("NFC_WRITE_CANCELLED", value.get("code"));
        assertNull(activity.pendingNfcResult);
    }

    @Test
    public void oauthResultIsRelayedAndAPendingOneIsAnsweredOnDestroy() {
        MainActivity activity = start(new Intent(Intent.ACTION_MAIN));
        Map<String, Object> open = Map.of("authUrl", "https://login.example/auth", "redirectUri", "fursuittv://oauth");
        Reply first = call(activity, "com.fursuittv/oauth_webview", "openOAuthWebView", open);
        assertEquals("OAUTH_BUSY", call(activity, "com.fursuittv/oauth_webview", "openOAuthWebView", open).errorCode);
        // The OAuth screen is started for a result; feeding a result back for that same intent
        // completes the first, still-waiting call.
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        // An empty state is kept in the reply, while an error that is only a space is dropped, and
        // RESULT_OK maps to status success.
        shadowOf(activity).receiveResult(started, android.app.Activity.RESULT_OK,
                new Intent().putExtra("code", "abc").putExtra("state", "").putExtra("error", " "));
        Map<String, Object> expected = new HashMap<>();
        expected.put("status", "success");
        expected.put("code", "abc");
        expected.put("state", "");
        assertEquals(expected, first.value);

        // The earlier result freed the busy slot, so this open is accepted and left pending for
        // the destroy below.
        Reply second = call(activity, "com.fursuittv/oauth_webview", "openOAuthWebView", open);
        Map<?, ?> screen = (Map<?, ?>) call(activity, "com.fursuittv/screen_security", "getScreenSecurityState", null).value;
        assertEquals(Boolean.TRUE, screen.get("supported"));
        assertEquals(Boolean.FALSE, screen.get("isRecordingVisible"));
        // Destroy answers the still-pending open as a cancel with error activity_destroyed and
        // clears the static currentActivity. loadBitmap on a missing path then gives null rather
        // than throwing.
        controller.pause().stop().destroy();
        assertEquals(Map.of("status", "cancel", "error", "activity_destroyed"), second.value);
        assertNull(MainActivity.currentActivity);
        assertNull(activity.loadBitmap("/no/such/file.png"));
    }
}
