/*
 * Holds the process-wide privacy-check switch, on by default and visible across threads.
 */
package com.huawei.hms.maps.foundation.utils;

public abstract class PrivacyConfig {
    public static volatile boolean privacyCheckEnabled = true;

    public static boolean isPrivacyCheckEnabled() {
        return privacyCheckEnabled;
    }
}
