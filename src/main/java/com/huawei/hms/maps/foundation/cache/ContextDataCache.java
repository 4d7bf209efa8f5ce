/*
 * Process-wide static store for the host app's identity (app id, name, API key, package name and
 * fingerprint), SDK details and Android contexts. Any code can read or overwrite the fields
 * directly or through the static accessors, and there is no locking. Both context setters keep the
 * application context rather than the Context passed in. logCacheInfo writes the current values to
 * the debug log, but only the lengths of the API key and fingerprint.
 */
package com.huawei.hms.maps.foundation.cache;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.hms.maps.utils.LogM;

public abstract class ContextDataCache {
    public static String appId = "";
    public static String appName = "";
    public static String apiKey = "";
    public static String packageName = "";
    public static String packageFingerprint = "";
    public static String sdkVersion = "";
    public static String mapProvider = "";
    public static String packageVersion = "";
    /**
     * Unlike the other strings this starts as null rather than "", and no setter for it is shown
     * here.
     */
    public static String mapSdkName;
    /**
     * Boxed Boolean, so setEnabled(null) is accepted and getEnabled would then return null.
     */
    public static Boolean enabled = true;

    /**
     * Read and written only by direct field access; no accessor exists in this class.
     */
    public static String extraInfo = "";
    public static Context context;
    public static Context applicationContext;

    public ContextDataCache(){
    }

    public static Context getContext() {
        return context;
    }

    public static String getApiKey() {
        return apiKey;
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }

    public static String getAppId() {
        return appId;
    }

    public static String getPackageFingerprint() {
        return packageFingerprint;
    }

    public static String getPackageName() {
        return packageName;
    }

    public static String getSdkVersion() {
        return sdkVersion;
    }

    public static Boolean getEnabled() {
        return enabled;
    }

    public static String getMapSdkName() {
        return mapSdkName;
    }

    /**
     * The API key and fingerprint are reduced to their length, with 0 for null or empty, so the
     * values themselves never reach the log.
     */
    public static void logCacheInfo() {
        LogM.d("ContextDataCache", "appId: " + appId);
        LogM.d("ContextDataCache", "appName: " + appName);
        LogM.d("ContextDataCache", "apiKey.length: " + (TextUtils.isEmpty(apiKey) ? 0 : apiKey.length()));
        LogM.d("ContextDataCache", "packageName: " + packageName);
        LogM.d("ContextDataCache", "packageFingerprint.length: " + (TextUtils.isEmpty(packageFingerprint) ? 0 : packageFingerprint.length()));
        LogM.d("ContextDataCache", "sdkVersion: " + sdkVersion);
        LogM.d("ContextDataCache", "mapProvider: " + mapProvider);
        LogM.d("ContextDataCache", "packageVersion: " + packageVersion);
    }

    public static void setApiKey(String key) {
        apiKey = key;
    }

    public static void setApplicationContext(Context context) {
        // Storing getApplicationContext() keeps the process-wide context instead of an Activity or
        // Service that was passed in. Null clears the field.
        applicationContext = context == null ? null : context.getApplicationContext();
    }

    public static void setAppName(String name) {
        appName = name;
    }

    public static void setMapProvider(String provider) {
        mapProvider = provider;
    }

    public static void setPackageFingerprint(String fingerprint) {
        packageFingerprint = fingerprint;
    }

    public static void setPackageName(String name) {
        packageName = name;
    }

    public static void setSdkVersion(String version) {
        sdkVersion = version;
    }

    public static void setContext(Context context) {
        // Same reduction as setApplicationContext, so after any non-null call context and
        // applicationContext may refer to the same application object.
        ContextDataCache.context = context == null ? null : context.getApplicationContext();
    }

    public static void setAppId(String appId) {
        ContextDataCache.appId = appId;
    }

    public static void setEnabled(Boolean isEnabled) {
        enabled = isEnabled;
    }
}
