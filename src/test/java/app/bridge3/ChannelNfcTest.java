/*
 * Runs the nfc channel on a device without an NFC adapter: the stored URL and argument checks
 * still work, while emulation, tag writing and card emulation fail. The second test hands
 * MainActivity.pendingDeepLinkData over through the channel and shows that the first read consumes
 * it.
 */
package app.bridge3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;


import com.evsarix.fursuittv.MainActivity;
import com.evsarix.fursuittv.NfcCardService;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChannelNfcTest extends ChannelTestBase {
    @Test
    public void cardUrlSupportAndMistakesWithoutAnAdapter() {
        assertEquals(true, call("nfc", "setNfcUrl", "url", "https://cards.example/@fox").value);
        assertEquals("https://cards.example/@fox", call("nfc", "getNfcUrl").value);
        assertEquals("INVALID_ARGUMENT", call("nfc", "setNfcUrl").code);
        Map<String, Object> support = call("nfc", "checkNfcSupport").map();
        assertEquals(false, support.get("supported"));
        assertEquals(false, support.get("enabled"));
        // The URL is set and emulation turned on before the adapter check, as the code says.
        assertEquals("NFC_NOT_SUPPORTED", call("nfc", "startNfcEmulation", "username", "wolf").code);
        // Although the start failed, NfcCardService.profileUrl was already built from the username
        // with an @ prefix.
        assertEquals("https://cards.example/@wolf", NfcCardService.profileUrl);
        assertEquals("INVALID_ARGUMENT", call("nfc", "startNfcEmulation", "username", " ").code);
        assertEquals(true, call("nfc", "stopNfcEmulation").map().get("success"));
        assertEquals("NFC_NOT_SUPPORTED", call("nfc", "writeNfcUrl", "username", "fox").code);
        // Without an adapter, enableCardEmulation reports failure inside its map instead of
        // replying with an error code.
        assertEquals(false, call("nfc", "enableCardEmulation").map().get("success"));
    }

    @Test
    public void pendingDeepLinkIsHandedOverOnceAndWidgetsRefresh() {
        Map<String, Object> link = new HashMap<>();
        link.put("username", "fox");
        MainActivity.pendingDeepLinkData = link;
        assertEquals("fox", call("nfc", "getPendingDeepLink").value);
        // The earlier read cleared the pending data, so the route read returns null until the test
        // sets it again.
        assertNull(call("nfc", "getPendingDeepLinkRoute").value);
        MainActivity.pendingDeepLinkData = link;
        assertEquals(link, call("nfc", "getPendingDeepLinkRoute").value);
        assertEquals(true, call("nfc", "refreshHomeWidgets").value);
    }
}
