/*
 * Checks three channels. native_splash updateTheme saves colours into the fursuit_native_splash
 * preferences and refuses a call that lacks them. system_settings sets the window's soft input
 * mode, returns a diagnostics map, and opens notification settings only when an activity resolves
 * the intent. screen_security toggles FLAG_SECURE on the window and reports its state.
 */
package app.bridge3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.view.WindowManager;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChannelSettingsTest extends ChannelTestBase {
    @Test
    public void splashThemeIsSavedAndMissingColoursRefused() {
        // Only backgroundColor is given, so the theme is refused with INVALID_THEME.
        assertEquals("INVALID_THEME", call("native_splash", "updateTheme", "backgroundColor", 0xFF112233L).code);
        // Colours are passed as longs and read back as ints, so 0xFF112233L is stored as the
        // negative int 0xFF112233.
        assertEquals(true, call("native_splash", "updateTheme", "backgroundColor", 0xFF112233L,
                "accentColor", 0xFFFFD700L, "isLight", true).value);
        SharedPreferences prefs = activity.getSharedPreferences("fursuit_native_splash", 0);
        assertEquals(0xFF112233, prefs.getInt("background", 0));
        assertEquals(0xFFFFD700, prefs.getInt("accent", 0));
        assertTrue(prefs.getBoolean("is_light", false));
    }

    @Test
    public void softInputModeDiagnosticsAndScreenSecurity() {
        assertEquals(true, call("system_settings", "setSoftInputMode", "mode", "pan").value);
        assertEquals(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN,
                activity.getWindow().getAttributes().softInputMode & WindowManager.LayoutParams.SOFT_INPUT_MASK_ADJUST);
        assertEquals(false, call("system_settings", "setSoftInputMode", "mode", "x").value);
        Map<String, Object> diag = call("system_settings", "fxxksamsung").map();
        // The diagnostics map has 14 entries, and location permission is not granted in this test.
        assertEquals(14, diag.size());
        assertEquals(false, diag.get("fineLocationGranted"));
        // The call replies false until something resolves the app details settings intent. The
        // test then registers a settings activity, and the same call replies true and starts it
        // with the package URI.
        assertEquals(false, call("system_settings", "openNotificationSettings").value);
        android.content.Intent details = new android.content.Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                android.net.Uri.parse("package:" + activity.getPackageName()));
        android.content.pm.ResolveInfo settingsApp = new android.content.pm.ResolveInfo();
        settingsApp.activityInfo = new android.content.pm.ActivityInfo();
        settingsApp.activityInfo.packageName = "com.android.settings";
        settingsApp.activityInfo.name = "AppDetails";
        org.robolectric.Shadows.shadowOf(activity.getPackageManager()).addResolveInfoForIntent(details, settingsApp);
        assertEquals(true, call("system_settings", "openNotificationSettings").value);
        assertEquals(details.getData(), org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity().getData());

        assertEquals(true, call("screen_security", "setFlagSecure", "enabled", true).value);
        assertNotEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE);
        // With no enabled argument, the flag is cleared.
        assertEquals(true, call("screen_security", "setFlagSecure").value);
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE);
        Map<String, Object> state = call("screen_security", "getScreenSecurityState").map();
        assertEquals(35, state.get("sdkInt"));
        assertEquals(true, state.get("supported"));
    }
}
