package app.bridge3;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.regex.Pattern;

import org.json.JSONObject;

import kotlin.text.StringsKt;

public final class ClientErrorLogger {
    public static boolean installed;
    public static int startedActivities;

    /**
     * Any failure while writing the flags is swallowed, so callers never see an exception from
     * here.
     */
    public static final void markForeground(Application application, boolean foreground) {
        try {
            long currentTimeMillis = System.currentTimeMillis();
            // Entering the foreground records foreground_since; leaving it records clean_exit_at,
            // which shouldDropCrash reads.
            SharedPreferences.Editor putBoolean = application.getSharedPreferences("fursuittv_client_errors", 0).edit().putBoolean("foreground_running", foreground);
            if (foreground) {
                putBoolean.putLong("foreground_since", currentTimeMillis);
            } else {
                putBoolean.putLong("clean_exit_at", currentTimeMillis);
            }
            // apply writes to disk asynchronously and reports no failure.
            putBoolean.apply();
        } catch (Throwable e) {
        }
    }

    public static void clearPendingNativeCrash(Context context) {
        context.getSharedPreferences("fursuittv_client_errors", 0).edit().remove("pending_native_crash").apply();
    }

    /**
     * Masks tokens, secrets, e-mail addresses, phone numbers and user identifiers in the
     * message and cuts it to at most {@code maxLength} characters.
     */
    public static String redact(int maxLength, String message) {
        // Null and blank messages both become an empty string.
        if (message == null) {
            return "";
        }
        if (StringsKt.isBlank(message)) {
            return "";
        }
        String trimmed = StringsKt.trim((CharSequence) message).toString();
        String redacted = Pattern.compile("(?i)bearer\\s+[A-Za-z0-9._~+/=-]+").matcher(trimmed).replaceAll("Bearer [redacted]");
        redacted = Pattern.compile("(?i)(password|passwd|token|access_token|refresh_token|authorization|cookie|secret|api[_-]?key)\\s*[:=]\\s*[^\\s,;]+").matcher(redacted).replaceAll("$1=[redacted]");
        redacted = Pattern.compile("(?i)[A-Z0-9._%+-]+@[A-Z0-9.-]+\\.[A-Z]{2,}").matcher(redacted).replaceAll("[email redacted]");
        // Masks any run of ten or more digits, spaces or hyphens that starts and ends with a
        // digit, such as "1234567890"; nine digits stay.
        redacted = Pattern.compile("(?<!\\d)(?:\\+?\\d[\\d -]{8,}\\d)(?!\\d)").matcher(redacted).replaceAll("[phone redacted]");
        redacted = Pattern.compile("(?i)(user[_-]?id|username|nickname|email|phone|device[_-]?id|session[_-]?id)\\s*[:=]\\s*[^\\s,;]+").matcher(redacted).replaceAll("$1=[redacted]");
        // The length limit applies after redaction, so placeholders count toward maxLength and may
        // be cut. maxLength must not be negative, or substring throws.
        if (redacted.length() <= maxLength) {
            return redacted;
        }
        return redacted.substring(0, maxLength);
    }

    /**
     * True when the pending crash is dropped rather than offered to Dart: it did not happen while
     * running in the foreground, it has no creation time, or a clean exit was recorded at or after
     * it. A foreground native_uncaught crash with a testContext is kept.
     */
    public static final boolean shouldDropCrash(Context context, JSONObject report) {
        if (!report.optBoolean("foregroundRunning", false) || !"foreground".equals(report.optString("appState", ""))) {
            return true;
        }
        long createdAt = report.optLong("createdAt", 0);
        if (createdAt <= 0) {
            return true;
        }
        if ("native_uncaught".equals(report.optString("crashKind")) && report.optJSONObject("testContext") != null) {
            return false;
        }
        long cleanExitAt = context.getSharedPreferences("fursuittv_client_errors", 0).getLong("clean_exit_at", 0);
        // For example, createdAt 1000 and clean_exit_at 1200 return true; a missing clean exit (0)
        // returns false.
        return cleanExitAt > 0 && cleanExitAt >= createdAt;
    }
}
