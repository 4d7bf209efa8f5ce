/*
 * Answers any widget alarm broadcast by calling the HomeWidgets cancel methods for the daily,
 * friends and gatherings alarms and logging that the refresh is skipped; the intent is never read,
 * no widget is redrawn, and failures are only logged.
 */
package com.evsarix.fursuittv;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import app.bridge3.HomeWidgets;

import kotlin.jvm.internal.Intrinsics;

public final class HomeWidgetAlarmReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        try {
            HomeWidgets.cancelDailyAlarm(context);
            HomeWidgets.cancelFriendsAlarm(context);
            HomeWidgets.cancelGatheringsAlarm(context);
            Log.i("HomeWidgets", "Skip widget alarm receiver because background auto-start is disabled");
        } catch (Exception e) {
            Log.e("HomeWidgets", "HomeWidgetAlarmReceiver.onReceive failed", e);
        }
    }
}
