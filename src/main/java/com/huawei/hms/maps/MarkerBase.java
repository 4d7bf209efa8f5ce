/*
 * Gives each marker public click and long-click listener fields, plus a helper that logs a warning
 * only when an action failed.
 */
package com.huawei.hms.maps;

import com.huawei.hms.maps.utils.LogM;

/** Click listeners every marker keeps. */
public abstract class MarkerBase {
    public MarkerListeners.ClickListener clickListener;
    public MarkerListeners.LongClickListener longClickListener;

    public static void logResult(String action, boolean result) {
        if (!result) {
            LogM.w("Marker", action + " failed");
        }
    }
}
