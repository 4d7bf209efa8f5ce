/*
 * On boot completion or after the app package is replaced, calls the three HomeWidgets cancel
 * methods for daily, friends and gatherings alarms and logs that the widget refresh is skipped. A
 * null intent, a null action or any other action returns without doing anything.
 */
package com.evsarix.fursuittv;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import app.bridge3.HomeWidgets;

import kotlin.jvm.internal.Intrinsics;

public final class HomeWidgetBootReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        String action = null;
        if (intent != null) {
            action = intent.getAction();
        }
        if (action != null) {
            // The hash comparison is only a quick pre-check; equals then confirms the exact
            // string, so only BOOT_COMPLETED and MY_PACKAGE_REPLACED reach the calls below.
            int hashCode = action.hashCode();
            if (hashCode != 798292259) {
                if (hashCode != 1737074039 || !action.equals("android.intent.action.MY_PACKAGE_REPLACED")) {
                    return;
                }
            } else if (!action.equals("android.intent.action.BOOT_COMPLETED")) {
                return;
            }
            HomeWidgets.cancelDailyAlarm(context);
            HomeWidgets.cancelFriendsAlarm(context);
            HomeWidgets.cancelGatheringsAlarm(context);
            Log.i("HomeWidgets", "Skip boot widget refresh because background auto-start is disabled");
        }
    }
}
