/*
 * Drives the push receiver directly with register-command broadcasts and reads the vendor push
 * preferences afterwards. A zero result code with a padded id stores the trimmed id, while a
 * non-zero code or a blank id stores nothing.
 */
package com.evsarix.fursuittv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Intent;

import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A register result from the Xiaomi push SDK stand-in saves the trimmed regId. */
@RunWith(RobolectricTestRunner.class)
public class AppXiaomiPushTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds the broadcast a register result arrives as: the command name, a long result code and
     * the arguments as a string array list, here holding only the id.
     */
    private void deliver(long code, String... args) {
        new XiaomiPushReceiver().onReceive(app, new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE")
                .putExtra("command", MiPushClient.COMMAND_REGISTER).putExtra("resultCode", code)
                .putStringArrayListExtra("commandArguments", new ArrayList<>(Arrays.asList(args))));
    }

    @Test
    public void successfulRegisterSavesTheRegId() {
        deliver(0L, "  reg-42 ");
        assertEquals("reg-42", app.getSharedPreferences("fursuittv_vendor_push", 0).getString("", null));
    }

    @Test
    public void failedOrEmptyRegisterSavesNothing() {
        deliver(70000001L, "reg-1");
        // Both calls run against the same preferences, so the null read after them shows that
        // neither the failing code nor the whitespace-only id wrote a value.
        deliver(0L, "   ");
        assertNull(app.getSharedPreferences("fursuittv_vendor_push", 0).getString("", null));
    }
}
