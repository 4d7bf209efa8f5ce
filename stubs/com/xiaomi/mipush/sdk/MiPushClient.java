// Stand-in for the Xiaomi push SDK (com.xiaomi.mipush.sdk.MiPushClient). There is no Xiaomi push server
// here: registerPush records the request, and a register result is delivered by deliverRegisterResult
// (console/tests), which stores the regId as the SDK does and broadcasts it to the app's receivers.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.ArrayList;

public final class MiPushClient {
    public static final String COMMAND_REGISTER = "register";
    static final String ACTION_RECEIVE = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    static final String ACTION_ARRIVED = "com.xiaomi.mipush.MESSAGE_ARRIVED";
    private static final String PREFS = "mipush_standin";

    private MiPushClient() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void registerPush(Context context, String appId, String appKey) {
        if (appId == null || appId.isEmpty() || appKey == null || appKey.isEmpty()) {
            throw new IllegalArgumentException("appId and appKey are required");
        }
        prefs(context).edit().putString("app_id", appId).putString("app_key", appKey).apply();
    }

    /** The regId of the last successful registration, or null. */
    public static String getRegId(Context context) {
        return prefs(context).getString("reg_id", null);
    }

    /** Delivers a register command result (code 0 = success with regId) to the app's push receivers. */
    public static void deliverRegisterResult(Context context, long resultCode, String regId, String reason) {
        if (resultCode == 0L && regId != null) {
            prefs(context).edit().putString("reg_id", regId).commit();
        }
        ArrayList<String> args = new ArrayList<>();
        if (regId != null) {
            args.add(regId);
        }
        Intent intent = new Intent(ACTION_RECEIVE).setPackage(context.getPackageName());
        intent.putExtra("command", COMMAND_REGISTER);
        intent.putExtra("resultCode", resultCode);
        intent.putExtra("reason", reason);
        intent.putStringArrayListExtra("commandArguments", args);
        context.sendBroadcast(intent);
    }

    /** Delivers a notification event (arrived, or clicked) for a message id to the app's push receivers. */
    public static void deliverNotification(Context context, String messageId, boolean clicked) {
        Intent intent = new Intent(ACTION_ARRIVED).setPackage(context.getPackageName());
        intent.putExtra("messageId", messageId);
        intent.putExtra("clicked", clicked);
        context.sendBroadcast(intent);
    }
}
