/*
 * Home-screen widget provider for upcoming gatherings; it hands rendering to HomeWidgets and keeps
 * its refresh alarm switched off. Enable and update both cancel any gatherings alarm before
 * refreshing, and they catch exceptions so a failure is logged rather than passed on. Disable
 * cancels the alarm directly through AlarmManager, using a PendingIntent aimed at
 * HomeWidgetAlarmReceiver.
 */
package com.evsarix.fursuittv;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import app.bridge3.HomeWidgets;

/**
 * 近期聚会小组件。
 */
public final class UpcomingGatheringsWidgetProvider extends AppWidgetProvider {
    private static final String TAG = "HomeWidgets";

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        try {
            // The cancel runs before the refresh; if it throws, the refresh in the same try block
            // is skipped.
            HomeWidgets.cancelGatheringsAlarm(context);
            Log.i(TAG, "Skip gatherings widget alarm because background auto-start is disabled");
            HomeWidgets.refreshGatheringsWidgets(context);
        } catch (Exception e) {
            Log.e(TAG, "UpcomingGatheringsWidgetProvider.onEnabled failed", e);
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        try {
            HomeWidgets.cancelGatheringsAlarm(context);
            Log.i(TAG, "Skip gatherings widget alarm because background auto-start is disabled");
            HomeWidgets.updateGatheringsWidgets(context, appWidgetManager, appWidgetIds);
        } catch (Exception e) {
            Log.e(TAG, "UpcomingGatheringsWidgetProvider.onUpdate failed", e);
        }
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        Object systemService = context.getSystemService("alarm");
        // The instanceof test also covers a null service; in that case the method returns with
        // nothing cancelled.
        AlarmManager alarmManager = systemService instanceof AlarmManager ? (AlarmManager) systemService : null;
        if (alarmManager == null) {
            return;
        }
        // AlarmManager.cancel matches on an equal intent (same component and action) and the same
        // request code, so these must agree with the values used when the alarm was set.
        Intent intent = new Intent(context, HomeWidgetAlarmReceiver.class)
                .setAction("com.evsarix.fursuittv.widget.action.GATHERINGS_REFRESH");
        PendingIntent broadcast = PendingIntent.getBroadcast(
                context, 74003, intent, 201326592);
        alarmManager.cancel(broadcast);
    }
}
