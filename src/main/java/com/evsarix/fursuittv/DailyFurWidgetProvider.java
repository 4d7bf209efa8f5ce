/*
 * Handles the daily widget's lifecycle broadcasts without scheduling any periodic alarm. onEnabled
 * and onUpdate both call HomeWidgets.cancelDailyAlarm, log that the alarm is skipped, and then
 * have HomeWidgets redraw the widgets, so widgets change only when the system sends a lifecycle
 * broadcast. onDisabled cancels directly through AlarmManager by rebuilding the broadcast
 * PendingIntent aimed at HomeWidgetAlarmReceiver with the DAILY_REFRESH action and request code
 * 74001.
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

import kotlin.jvm.internal.Intrinsics;

public final class DailyFurWidgetProvider extends AppWidgetProvider {
    public static final int DEFAULT_VALUE = 0;

    @Override
    public final void onEnabled(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onEnabled(context);
        // Exceptions from HomeWidgets are caught and logged, so a failing refresh does not escape
        // onReceive and crash the app process during the broadcast.
        try {
            HomeWidgets.cancelDailyAlarm(context);
            Log.i("HomeWidgets", "Skip daily widget alarm because background auto-start is disabled");
            HomeWidgets.refreshDailyWidgets(context);
        } catch (Exception e) {
            Log.e("HomeWidgets", "DailyFurWidgetProvider.onEnabled failed", e);
        }
    }

    @Override
    public final void onDisabled(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onDisabled(context);
        // The instanceof test turns a null or unexpected service into null, and then nothing is
        // cancelled.
        Object systemService = context.getSystemService("alarm");
        AlarmManager alarmManager = systemService instanceof AlarmManager ? (AlarmManager) systemService : null;
        if (alarmManager != null) {
            // AlarmManager.cancel only removes an alarm whose PendingIntent has the same request
            // code and an equal intent (action and component), so changing 74001 or the action
            // string here leaves alarms made with the old values in place.
            PendingIntent broadcast = PendingIntent.getBroadcast(context, 74001, new Intent(context, HomeWidgetAlarmReceiver.class).setAction("com.evsarix.fursuittv.widget.action.DAILY_REFRESH"), 201326592);
            Intrinsics.checkNotNullExpressionValue(broadcast, "getBroadcast(...)");
            alarmManager.cancel(broadcast);
        }
    }

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(appWidgetManager, "appWidgetManager");
        Intrinsics.checkNotNullParameter(appWidgetIds, "appWidgetIds");
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        try {
            HomeWidgets.cancelDailyAlarm(context);
            Log.i("HomeWidgets", "Skip daily widget alarm because background auto-start is disabled");
            // Only the ids the system passed in are redrawn, whereas onEnabled goes through
            // refreshDailyWidgets without an id list.
            HomeWidgets.updateDailyWidgets(context, appWidgetManager, appWidgetIds);
        } catch (Exception e) {
            Log.e("HomeWidgets", "DailyFurWidgetProvider.onUpdate failed", e);
        }
    }
}
