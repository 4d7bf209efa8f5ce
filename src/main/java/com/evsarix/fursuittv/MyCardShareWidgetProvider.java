/*
 * Home-screen widget provider that hands lifecycle events to HomeWidgets. When the first instance
 * is added, it refreshes all card widgets; on each update broadcast, it updates only the widget
 * IDs it is given.
 */
package com.evsarix.fursuittv;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;

import app.bridge3.HomeWidgets;

/**
 * 主页名片分享小组件。
 */
public final class MyCardShareWidgetProvider extends AppWidgetProvider {

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        HomeWidgets.refreshMyCardWidgets(context);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        HomeWidgets.updateMyCardWidgets(context, appWidgetManager, appWidgetIds);
    }
}
