package com.huawei.hms.maps;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.huawei.hms.maps.foundation.cache.ContextDataCache;
import com.huawei.hms.maps.foundation.utils.CountryCodeUtils;

import java.security.MessageDigest;
import java.util.Locale;

/**
 * Takes the app's map identity (app id, api key, country) and context. The app's identity
 * bootstrap reaches the three setters by reflection.
 */
public abstract class MapsInitializer {
    public static final String SDK_VERSION = "6.11.0.300";

    public static void setAppId(String appId) {
        ContextDataCache.setAppId(appId);
    }

    public static void setApiKey(String apiKey) {
        ContextDataCache.setApiKey(apiKey);
    }

    public static void setGrsCountryCode(String countryCode) {
        CountryCodeUtils.setCountryCode(countryCode);
    }

    /**
     * Records the app's context, package, signing fingerprint and SDK version. The map services
     * start after this with CacheInitializer.initGrs().
     */
    public static void initialize(Context context) {
        ContextDataCache.setContext(context);
        ContextDataCache.setApplicationContext(context);
        ContextDataCache.setPackageName(context.getPackageName());
        ContextDataCache.setPackageFingerprint(getFingerprint(context));
        ContextDataCache.setSdkVersion(SDK_VERSION);
    }

    /** SHA-256 of the first signing certificate as colon-separated hex, "" when unreadable. */
    static String getFingerprint(Context context) {
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures == null || signatures.length == 0) {
                return "";
            }
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(signatures[0].toByteArray());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                if (sb.length() > 0) {
                    sb.append(':');
                }
                sb.append(String.format(Locale.ENGLISH, "%02X", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
