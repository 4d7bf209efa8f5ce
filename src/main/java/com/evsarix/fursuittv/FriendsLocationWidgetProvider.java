/*
 * Handles the friends-location widget's lifecycle broadcasts with no periodic refresh. onEnabled
 * and onUpdate call HomeWidgets.cancelFriendsAlarm, log the skipped alarm and then refresh or
 * update the widgets through HomeWidgets, catching and logging any exception. onDisabled rebuilds
 * the HomeWidgetAlarmReceiver broadcast with the FRIENDS_REFRESH action and request code 74002,
 * distinct from the daily widget's 74001, and cancels it with AlarmManager.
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

public final class FriendsLocationWidgetProvider extends AppWidgetProvider {
    public static final int DEFAULT_VALUE = 0;

    @Override
    public final void onEnabled(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onEnabled(context);
        // The catch keeps a HomeWidgets failure from escaping the broadcast; it is only logged.
        try {
            HomeWidgets.cancelFriendsAlarm(context);
            Log.i("HomeWidgets", "Skip friends widget alarm because background auto-start is disabled");
            HomeWidgets.refreshFriendsWidgets(context);
        } catch (Exception e) {
            Log.e("HomeWidgets", "FriendsLocationWidgetProvider.onEnabled failed", e);
        }
    }

    @Override
    public final void onDisabled(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onDisabled(context);
        // A null or non-AlarmManager service skips the cancel entirely.
        Object systemService = context.getSystemService("alarm");
        AlarmManager alarmManager = systemService instanceof AlarmManager ? (AlarmManager) systemService : null;
        if (alarmManager != null) {
            // Cancelling matches on request code plus an equal intent, so 74002 and this action
            // string must stay identical to the values the alarm was created with for the cancel
            // to take effect.
            PendingIntent broadcast = PendingIntent.getBroadcast(context, 74002, new Intent(context, HomeWidgetAlarmReceiver.class).setAction("com.evsarix.fursuittv.widget.action.FRIENDS_REFRESH"), 201326592);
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
            HomeWidgets.cancelFriendsAlarm(context);
            Log.i("HomeWidgets", "Skip friends widget alarm because background auto-start is disabled");
            // Redraws only the widget ids supplied by the system for this update.
            HomeWidgets.updateFriendsWidgets(context, appWidgetManager, appWidgetIds);
        } catch (Exception e) {
            Log.e("HomeWidgets", "FriendsLocationWidgetProvider.onUpdate failed", e);
        }
    }
}
