/*
 * Repeats the nfc channel checks on a device that reports NFC and host card emulation, so tag
 * writes and emulation get past the support check. A tag write leaves its Dart reply open while it
 * waits for a tag, and holds the message and result on MainActivity until cancelNfcWrite answers
 * it.
 */
package app.bridge3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowNfcAdapter;

/** The nfc channel on a phone with an NFC adapter. */
@RunWith(RobolectricTestRunner.class)
public class ChannelNfcWriteTest extends ChannelTestBase {
    @Before
    @Override
    public void startApp() {
        // Hardware and features are switched on before super.startApp builds MainActivity, so the
        // activity sees them when it is created and activity.nfcAdapter is available.
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_NFC_HOST_CARD_EMULATION, true);
        super.startApp();
    }

    @Test
    public void tagWriteChecksTheHandleWaitsForATagAndCancels() {
        shadowOf(activity.nfcAdapter).setEnabled(true);
        assertEquals("INVALID_ARGUMENT", call("nfc", "writeNfcUrl", "username", "a/b").code);
        // The username is trimmed and its leading @ signs dropped, giving a URL ending in @fox,
        // while a slash in the name, as just above, is refused.
        Reply write = call("nfc", "writeNfcUrl", "username", " @@fox ");
        // No reply yet, because the write is waiting for a tag; a second write meanwhile gets
        // NFC_WRITE_BUSY.
        assertEquals(0, write.replies);
        assertEquals("https://cards.example/@fox", activity.pendingNfcMessage);
        assertEquals("NFC_WRITE_BUSY", call("nfc", "writeNfcUrl", "username", "fox").code);
        assertEquals(true, call("nfc", "cancelNfcWrite").value);
        // The held write is answered with a success value whose map carries NFC_WRITE_CANCELLED,
        // not with a channel error, and the pending result is cleared.
        assertEquals("NFC_WRITE_CANCELLED", write.map().get("code"));
        assertNull(activity.pendingNfcResult);

        Map<String, Object> started = call("nfc", "startNfcEmulation", "username", "fox").map();
        assertEquals(true, started.get("success"));
        assertEquals("https://cards.example/@fox", started.get("url"));
        assertEquals(true, call("nfc", "checkNfcSupport").map().get("enabled"));
    }

    @Test
    public void onXiaomiEmulationAsksToBecomeTheDefaultPaymentApp() {
        ShadowBuild.setManufacturer("Xiaomi");
        Map<String, Object> started = call("nfc", "startNfcEmulation", "username", "fox").map();
        assertEquals(true, started.get("xiaomiMode"));
        assertEquals(true, started.get("needSetDefault"));
        // Starting emulation in this mode also opens the NFC payment settings screen.
        assertEquals("android.settings.NFC_PAYMENT_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
        // The mode flag is static on NfcCardService, so it is reset here to keep it from reaching
        // later tests in the same process.
        com.evsarix.fursuittv.NfcCardService.xiaomiMode = false;
    }
}
