/*
 * Static checks and actions for device-specific BLE and NFC behaviour, based on the Build
 * manufacturer and brand strings. The two detection methods lowercase both strings with
 * Locale.ROOT, test them for vendor substrings, log device details only on a match and return the
 * match. enableXiaomiHce asks CardEmulation whether NfcCardService is the default handler for the
 * payment category. If it is not, the method opens NFC settings; if it is, the method logs
 * guidance and posts a task to the main looper. No method keeps state, so the calls can be made in
 * any order.
 */
package app.bridge3;

import android.content.ComponentName;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.cardemulation.CardEmulation;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.evsarix.fursuittv.MainActivity;
import com.evsarix.fursuittv.NfcCardService;

import java.util.Locale;

/**
 * Vendor-specific BLE/NFC quirk helpers.
 */
public abstract class DeviceQuirks {

    /**
     * Returns `true` for vivo, OPPO, Realme or OnePlus devices, which may restrict BLE advertising.
     */
    public static boolean isRestrictedBleVendor() {
        // Both MANUFACTURER and BRAND are tested, and a match in either field is enough.
        String manufacturer = android.os.Build.MANUFACTURER;
        // Locale.ROOT makes lowercasing independent of the user's locale, so the lowercase
        // literals compare reliably; under a Turkish locale, for example, a plain toLowerCase
        // would map 'I' to a dotless i.
        Locale locale = Locale.ROOT;
        String lowerCase = manufacturer.toLowerCase(locale);
        String lowerCase2 = Build.BRAND.toLowerCase(locale);
        // The false argument makes contains case-sensitive, which is why both strings are
        // lowercased first; the || chain stops at the first substring that matches.
        boolean restricted = kotlin.text.StringsKt.contains(lowerCase, "vivo", false) || kotlin.text.StringsKt.contains(lowerCase2, "vivo", false) || kotlin.text.StringsKt.contains(lowerCase, "oppo", false) || kotlin.text.StringsKt.contains(lowerCase2, "oppo", false) || kotlin.text.StringsKt.contains(lowerCase, "realme", false) || kotlin.text.StringsKt.contains(lowerCase2, "realme", false) || kotlin.text.StringsKt.contains(lowerCase, "oneplus", false) || kotlin.text.StringsKt.contains(lowerCase2, "oneplus", false);
        // Output is logged only on a match, so devices that don't match log nothing.
        if (restricted) {
            Log.w("MainActivity", "\uD83D\uDD27 [fxxkov] \u68C0\u6D4B\u5230\u53EF\u80FD\u9650\u5236 BLE \u7684\u8BBE\u5907: " + lowerCase + " / " + lowerCase2);
            Log.w("MainActivity", "\uD83D\uDD27 [fxxkov] \u578B\u53F7: " + Build.MODEL);
            Log.w("MainActivity", "\uD83D\uDD27 [fxxkov] \u8FD9\u4E9B\u5382\u5546\u901A\u5E38\u9650\u5236 BLE \u5E7F\u64AD\u529F\u80FD\uFF0C\u5C06\u4F7F\u7528\u4F18\u5316\u914D\u7F6E");
        }
        return restricted;
    }

    /**
     * Returns `true` for Xiaomi, Redmi or POCO devices and logs the device details.
     */
    public static boolean isXiaomiDevice() {
        String manufacturer = android.os.Build.MANUFACTURER;
        Locale locale = Locale.ROOT;
        String lowerCase = manufacturer.toLowerCase(locale);
        String lowerCase2 = Build.BRAND.toLowerCase(locale);
        // The first substring is checked against both fields, but the other two are checked
        // against the brand only, so those two are recognised through BRAND alone.
        boolean isXiaomi = kotlin.text.StringsKt.contains(lowerCase, "xiaomi", false) || kotlin.text.StringsKt.contains(lowerCase2, "xiaomi", false) || kotlin.text.StringsKt.contains(lowerCase2, "redmi", false) || kotlin.text.StringsKt.contains(lowerCase2, "poco", false);
        // Unlike isRestrictedBleVendor, this log also records the OS release string and the SDK
        // level.
        if (isXiaomi) {
            Log.w("MainActivity", "\uD83D\uDD27 \u68C0\u6D4B\u5230\u5C0F\u7C73\u8BBE\u5907: " + lowerCase + " / " + lowerCase2);
            Log.w("MainActivity", "\uD83D\uDD27 \u578B\u53F7: " + Build.MODEL);
            Log.w("MainActivity", "\uD83D\uDD27 Android \u7248\u672C: " + Build.VERSION.RELEASE);
            Log.w("MainActivity", "\uD83D\uDD27 SDK \u7248\u672C: " + Build.VERSION.SDK_INT);
        }
        return isXiaomi;
    }

    /**
     * Attempts to make HCE behavior explicit on Xiaomi devices.
     *
     * <p>Verifies whether the app is the default payment handler and, if not, opens the system NFC
     * settings; otherwise logs the MIUI routing limitation.
     */
    public static void enableXiaomiHce(MainActivity activity, NfcAdapter nfcAdapter) {
        // A null adapter ends the method after an error log, before CardEmulation.getInstance is
        // reached.
        if (nfcAdapter == null) {
            Log.e("MainActivity", "\uD83D\uDD27 [XIAOMI] NFC adapter is null, cannot enable HCE");
            return;
        }
        // The outer catch turns any Exception from CardEmulation or from the branches below into
        // an error log, so callers never see an Exception from this method.
        try {
            // The ComponentName pairs this activity's package with NfcCardService, and only the
            // "payment" category is queried.
            boolean isDefault = CardEmulation.getInstance(nfcAdapter).isDefaultServiceForCategory(new ComponentName(activity, NfcCardService.class), "payment");
            Log.w("MainActivity", "\uD83D\uDD27 [XIAOMI] \u5F53\u524D\u662F\u5426\u4E3A\u9ED8\u8BA4\u652F\u4ED8\u5E94\u7528: " + isDefault);
            // When the app is not the default, the NFC payment settings screen is tried first. The
            // general NFC settings screen is tried only if starting the first one throws.
            if (!isDefault) {
                Log.e("MainActivity", "\uD83D\uDD27 [XIAOMI] \u26A0\uFE0F \u68C0\u6D4B\u5230\u672A\u8BBE\u7F6E\u4E3A\u9ED8\u8BA4\u652F\u4ED8\u5E94\u7528\uFF01");
                Log.e("MainActivity", "\uD83D\uDD27 [XIAOMI] \u26A0\uFE0F \u8FD9\u662F\u5C0F\u7C73\u8BBE\u5907 NFC \u6A21\u62DF\u5931\u8D25\u7684\u4E3B\u8981\u539F\u56E0");
                Log.e("MainActivity", "\uD83D\uDD27 [XIAOMI] \u26A0\uFE0F \u8BF7\u624B\u52A8\u8BBE\u7F6E\uFF1A\u8BBE\u7F6E \u2192 NFC \u2192 \u9ED8\u8BA4\u4ED8\u6B3E\u5E94\u7528 \u2192 Fursuit TV");
                try {
                    Intent intent = new Intent("android.settings.NFC_PAYMENT_SETTINGS");
                    intent.setFlags(268435456);
                    activity.startActivity(intent);
                    Log.w("MainActivity", "\uD83D\uDD27 [XIAOMI] \u5DF2\u6253\u5F00 NFC \u652F\u4ED8\u8BBE\u7F6E\u9875\u9762");
                } catch (Exception e2) {
                    Log.e("MainActivity", "\uD83D\uDD27 [XIAOMI] \u65E0\u6CD5\u6253\u5F00 NFC \u8BBE\u7F6E: " + e2.getMessage());
                    try {
                        Intent intent2 = new Intent("android.settings.NFC_SETTINGS");
                        intent2.setFlags(268435456);
                        activity.startActivity(intent2);
                        Log.w("MainActivity", "\uD83D\uDD27 [XIAOMI] \u5DF2\u6253\u5F00\u901A\u7528 NFC \u8BBE\u7F6E\u9875\u9762");
                    } catch (Exception e3) {
                        Log.e("MainActivity", "\uD83D\uDD27 [XIAOMI] \u65E0\u6CD5\u6253\u5F00\u4EFB\u4F55 NFC \u8BBE\u7F6E: " + e3.getMessage());
                    }
                }
            } else {
                Log.w("MainActivity", "\uD83D\uDD27 [XIAOMI] \u2705 \u5DF2\u8BBE\u7F6E\u4E3A\u9ED8\u8BA4\u652F\u4ED8\u5E94\u7528");
                Log.e("MainActivity", "\uD83D\uDD27 [XIAOMI] ========================================");
                Log.e("MainActivity", "\uD83D\uDD27 [XIAOMI] \u26A0\uFE0F MIUI \u7CFB\u7EDF\u9650\u5236\u8BF4\u660E");
                Log.e("MainActivity", "\uD83D\uDD27 [XIAOMI] ========================================");
                Log.e("MainActivity", "\uD83D\uDD27 [XIAOMI] MIUI \u9ED8\u8BA4\u5C06 NFC \u8DEF\u7531\u5230\u786C\u4EF6\u5B89\u5168\u5143\u4EF6\uFF08SE\uFF09\uFF0C");
                Log.e("MainActivity", "\uD83D\uDD27 [XIAOMI] \u800C\u4E0D\u662F\u8F6F\u4EF6\u6A21\u62DF\uFF08HCE\uFF09\uFF0C\u5BFC\u81F4\u7B2C\u4E09\u65B9\u5E94\u7528\u65E0\u6CD5\u4F7F\u7528\u3002");
                Log.e("MainActivity", "\uD83D\uDD27 [XIAOMI] ");
                Log.e("MainActivity", "\uD83D\uDD27 [XIAOMI] \u8FD9\u662F\u7CFB\u7EDF\u7EA7\u9650\u5236\uFF0C\u9700\u8981 Root \u6743\u9650\u624D\u80FD\u89E3\u51B3\uFF1A");
                Log.e("MainActivity", "\uD83D\uDD27 [XIAOMI] \u4FEE\u6539 /vendor/etc/libnfc-nxp.conf");
                Log.e("MainActivity", "\uD83D\uDD27 [XIAOMI] \u5C06 DEFAULT_AID_ROUTE \u4ECE 0x01 \u6539\u4E3A 0x00");
                Log.e("MainActivity", "\uD83D\uDD27 [XIAOMI] ");
                Log.e("MainActivity", "\uD83D\uDD27 [XIAOMI] \u53C2\u8003\uFF1Ahttps://blog.example/articles/enabling-nfc-card-emulation-on-miui-eea/");
                Log.e("MainActivity", "\uD83D\uDD27 [XIAOMI] ========================================");
                // The posted task runs later on the main thread, after this method has returned,
                // whichever thread called the method.
                new Handler(Looper.getMainLooper()).post(new MainActivityTask(activity, 5));
            }
            // This line runs after both branches, even when both settings intents failed, but not
            // after a null adapter or an exception thrown in the outer try.
            Log.w("MainActivity", "\uD83D\uDD27 [XIAOMI] \u6B63\u5728\u68C0\u67E5 AID \u6CE8\u518C\u72B6\u6001...");
        } catch (Exception e4) {
            Log.e("MainActivity", "\uD83D\uDD27 [XIAOMI] \u542F\u7528 HCE \u6A21\u5F0F\u5931\u8D25: " + e4.getMessage(), e4);
        }
    }
}
