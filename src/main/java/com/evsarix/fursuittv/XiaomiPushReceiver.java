/*
 * Push receiver that turns registration results into a stored registration id. Both the
 * register-result callback and a command result whose command is "register" go through
 * handleRegisterCommand, each tagged with a source string for the logs. A nonzero result code is
 * logged with its reason and stops there. On success, the trimmed first command argument is saved
 * through HomeWidgets.saveRegId, and only its fingerprint is logged. The notification arrival and
 * click callbacks only log the message id.
 */
package com.evsarix.fursuittv;

import android.content.Context;
import android.util.Log;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

import app.bridge3.HomeWidgets;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

/**
 * Receives Xiaomi push callbacks and saves the registration id.
 */
public final class XiaomiPushReceiver extends PushMessageReceiver {
  private static final String TAG = "XiaomiPushReceiver";

  @Override
  public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    handleRegisterCommand(context, message, "receive_register");
  }

  @Override
  public void onCommandResult(Context context, MiPushCommandMessage message) {
    // Other commands are ignored. If both register callbacks fire, the id is saved twice.
    if ("register".equals(message.getCommand())) {
      handleRegisterCommand(context, message, "command_register");
    }
  }

  @Override
  public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    Log.i(TAG, "Xiaomi notification arrived: messageId=" + message.getMessageId());
  }

  @Override
  public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    Log.i(TAG, "Xiaomi notification clicked: messageId=" + message.getMessageId());
  }

  public static void handleRegisterCommand(
      Context context,
      MiPushCommandMessage message,
      String source
  ) {
    String command = message.getCommand();
        long resultCode = message.getResultCode();
    Log.i(TAG, "register callback source=" + source + " command=" + command + " code=" + resultCode);
    // Any nonzero code counts as a failure, and nothing is saved.
    if (message.getResultCode() != 0L) {
      Log.w(
          TAG,
          "Xiaomi push register failed from " + source + ": code=" + message.getResultCode()
              + ", reason=" + message.getReason()
      );
      return;
    }
    List<String> args = message.getCommandArguments();
    String first;
    String regId;
    // A null list, an empty list or a null first element all leave regId empty; for example, ["
    // abc "] gives "abc".
    if (args != null && (first = (String) CollectionsKt.firstOrNull(args)) != null) {
      regId = StringsKt.trim((CharSequence) first).toString();
    } else {
      regId = null;
    }
    if (regId == null) {
      regId = "";
    }
    // Empty or whitespace-only ids are logged as a warning and not saved.
    if (!StringsKt.isBlank(regId)) {
      HomeWidgets.saveRegId(context, regId);
      Log.i(TAG, "Xiaomi push regId saved from " + source + " regId=" + HomeWidgets.fingerprint(regId));
    } else {
      Log.w(TAG, "Xiaomi push register succeeded from " + source + " but regId is empty");
    }
  }
}
