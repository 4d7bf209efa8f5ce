/*
 * Reads country codes from telephony, the default locale and the GRS setting. The telephony and
 * locale codes are upper-cased, while the GRS code is returned as it was set. getServiceCountry
 * returns the first of them that passes isValidCountry, in fixed priority order.
 */
package com.huawei.hms.maps.foundation.utils;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.huawei.hms.maps.foundation.cache.ContextDataCache;

import java.util.Locale;

public abstract class CountryUtil {
    /**
     * Returns null until an application context is cached, which makes both telephony getters
     * return "".
     */
    private static TelephonyManager telephony() {
        Context context = ContextDataCache.getApplicationContext();
        return context == null ? null : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static String getNetworkCountry() {
        TelephonyManager tm = telephony();
        // Upper-casing uses English rules so the device language cannot change the result; Turkish
        // rules would turn "it" into "İT".
        return tm == null || tm.getNetworkCountryIso() == null ? "" : tm.getNetworkCountryIso().toUpperCase(Locale.ENGLISH);
    }

    public static String getSimCardCountry() {
        TelephonyManager tm = telephony();
        return tm == null || tm.getSimCountryIso() == null ? "" : tm.getSimCountryIso().toUpperCase(Locale.ENGLISH);
    }

    public static String getLocaleCountry() {
        // Locales with no region give "", which isValidCountry rejects.
        return Locale.getDefault().getCountry().toUpperCase(Locale.ENGLISH);
    }

    public static String getVendorCountry() {
        return CountryCodeUtils.getCountryCode();
    }

    /** The country set for GRS, else the first valid one of network, SIM and locale. */
    public static String getServiceCountry() {
        // Priority order: GRS setting, network, SIM, locale. For example, with no GRS code,
        // network "UN" and SIM "de", "UN" is rejected and "DE" is returned.
        for (String c : new String[] {CountryCodeUtils.getCountryCode(), getNetworkCountry(), getSimCardCountry(), getLocaleCountry()}) {
            if (isValidCountry(c)) {
                return c;
            }
        }
        return "";
    }

    public static boolean isValidCountry(String country) {
        // Only the length is checked, not the characters, so "12" passes while "CHN" and "un"
        // fail.
        return !TextUtils.isEmpty(country) && country.length() == 2 && !"UN".equalsIgnoreCase(country);
    }
}
