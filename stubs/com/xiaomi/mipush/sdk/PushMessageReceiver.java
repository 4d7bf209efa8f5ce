// Stand-in for the Xiaomi push SDK (com.xiaomi.mipush.sdk.PushMessageReceiver): turns the stand-in
// MiPushClient's broadcasts into the receiver callbacks.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    /**
     * Here every callback runs synchronously inside onReceive, on the thread the broadcast is
     * delivered on, whereas the Xiaomi SDK runs PushMessageReceiver callbacks on a non-UI thread.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        if (MiPushClient.ACTION_RECEIVE.equals(intent.getAction())) {
            MiPushCommandMessage message = new MiPushCommandMessage(intent.getStringExtra("command"),
                    intent.getLongExtra("resultCode", -1L), intent.getStringExtra("reason"),
                    intent.getStringArrayListExtra("commandArguments"));
            if (MiPushClient.COMMAND_REGISTER.equals(message.getCommand())) {
                onReceiveRegisterResult(context, message);
            }
            onCommandResult(context, message);
        } else if (MiPushClient.ACTION_ARRIVED.equals(intent.getAction())) {
            MiPushMessage message = new MiPushMessage(intent.getStringExtra("messageId"));
            if (intent.getBooleanExtra("clicked", false)) {
                onNotificationMessageClicked(context, message);
            } else {
                onNotificationMessageArrived(context, message);
            }
        }
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }
}
