/*
 * Drives the client_error channel, which reads a pending native crash record that the test plants
 * in shared preferences, and the vendor_push channel. The vendor_push register reply is collected
 * with await, which keeps idling the main looper until an answer arrives.
 */
package app.bridge3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.SharedPreferences;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChannelCrashPushTest extends ChannelTestBase {
    @Test
    public void unknownCrashFormatIsDroppedAndClearWorks() {
        SharedPreferences prefs = activity.getSharedPreferences("fursuittv_client_errors", 0);
        // The record is valid JSON but its reportFormat is not one the reader accepts, so the read
        // replies null and the stored key is removed.
        prefs.edit().putString("pending_native_crash", "{\"reportFormat\":\"x\",\"message\":\"m\"}").commit();
        assertNull(call("client_error", "getPendingNativeCrash").value);
        assertFalse(prefs.contains("pending_native_crash"));
        // Text that does not parse as JSON also gives a null reply.
        prefs.edit().putString("pending_native_crash", "not json").commit();
        assertNull(call("client_error", "getPendingNativeCrash").value);
        assertNull(call("client_error", "clearPendingNativeCrash").value);
        assertNull(call("client_error", "getVTestContext").value);
    }

    @Test
    public void vendorPushInfoAndRegisterWhichIsNotConfigured() throws Exception {
        Map<String, Object> info = call("vendor_push", "getDeviceInfo").map();
        assertEquals("official", info.get("appChannel"));
        assertEquals("", call("vendor_push", "getToken").value);
        Map<String, Object> reg = await(call("vendor_push", "register")).map();
        assertEquals(false, reg.get("registered"));
    }
}
