/*
 * Handles uncaught exceptions. When the app's preferences say it is in the foreground, it stores a
 * JSON crash record under pending_native_crash in the fursuittv_client_errors preferences;
 * otherwise it clears any stored record. Either way it then hands the exception to the handler it
 * replaced.
 */
package app.bridge3;

import android.content.Context;

import org.json.JSONObject;

import kotlin.ExceptionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class CrashReporter implements Thread.UncaughtExceptionHandler {
    public final Context context;
    /**
     * May be null, and then the process is ended directly after recording.
     */
    public final Thread.UncaughtExceptionHandler previousHandler;

    public CrashReporter(Context context, Thread.UncaughtExceptionHandler uncaughtExceptionHandler) {
        this.context = context;
        this.previousHandler = uncaughtExceptionHandler;
    }

    public final void uncaughtException(Thread thread, Throwable throwable) {
        Context context = this.context;
        Intrinsics.checkNotNull(context);
        Intrinsics.checkNotNull(throwable);
        try {
            // Mode 0 is MODE_PRIVATE. A missing foreground_running key counts as background, so
            // nothing is stored in that case.
            if (!context.getSharedPreferences("fursuittv_client_errors", 0).getBoolean("foreground_running", false)) {
                ClientErrorLogger.clearPendingNativeCrash(context);
            } else {
                // commit() writes synchronously, which matters because the process is about to die
                // and an apply() might never reach disk. The message and the stack pass through
                // ClientErrorLogger.redact with 2048 and 24000 respectively.
                context.getSharedPreferences("fursuittv_client_errors", 0).edit().putString("pending_native_crash", new JSONObject().put("reportFormat", "diagnostic-v2").put("message", ClientErrorLogger.redact(2048, throwable.toString())).put("stack", ClientErrorLogger.redact(24000, ExceptionsKt.stackTraceToString(throwable))).put("createdAt", System.currentTimeMillis()).put("foregroundRunning", true).put("appState", "foreground").put("crashKind", "native_uncaught").toString()).commit();
            }
        } catch (Throwable ignored) {
            // Recording the crash must never keep it from reaching the previous handler.
        }
        Thread.UncaughtExceptionHandler uncaughtExceptionHandler = this.previousHandler;
        if (uncaughtExceptionHandler != null) {
            uncaughtExceptionHandler.uncaughtException(thread, throwable);
        } else {
            System.exit(2);
        }
    }
}
