/*
 * Stateless helpers: coerce loosely typed values and JSON fields into numbers, booleans and
 * non-empty strings, convert URL-safe base64 to padded standard base64, build PendingIntents that
 * open a profile, a gathering or the launcher, resolve partial URLs against a base,
 * percent-encode, read a stream to text and hash a string. The methods do not depend on each other
 * apart from urlEncode rethrowing through sneakyThrow, and the only shared objects are a cached
 * thread pool and a date formatter.
 */
package app.bridge3;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.camera.ArgumentMapper;

import com.evsarix.fursuittv.MainActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import kotlin.collections.ArraysKt;
import kotlin.io.CloseableKt;
import kotlin.io.TextStreamsKt;
import kotlin.jvm.functions.Function1;
import kotlin.math.MathKt;
import kotlin.text.StringsKt;

public abstract class AppHelpers {

    public static final java.util.concurrent.ExecutorService executor =
            java.util.concurrent.Executors.newCachedThreadPool();

    /**
     * Month and day without leading zeros, so 5 March gives 3/5.
     */
    public static final java.time.format.DateTimeFormatter shortDateFormat =
            java.time.format.DateTimeFormatter.ofPattern("M/d", java.util.Locale.CHINA);

    /* ---- number coercion ---- */

    public static final Double toDoubleOrNull(Object value) {
        // Strings are trimmed first, so " 2.5 " gives 2.5; unparsable strings and any other type
        // give null.
        if (value instanceof Number) return ((Number) value).doubleValue();
        if (value instanceof String) return StringsKt.toDoubleOrNull(StringsKt.trim((String) value).toString());
        return null;
    }

    public static final Integer toIntOrNull(Object value) {
        // intValue truncates, so the number 3.9 gives 3, while the string "3.9" is not a whole
        // number and gives null.
        if (value instanceof Number) return ((Number) value).intValue();
        if (value instanceof String) return StringsKt.toIntOrNull(StringsKt.trim((String) value).toString());
        return null;
    }

    /* ---- base64 padding ---- */

    public static final String padBase64(String raw) {
        // Maps - and _ back to + and / and then pads to a multiple of four: "ab-_c" (length 5)
        // gets three = signs, while "abcd" gets none.
        String url = StringsKt.replace(StringsKt.replace(raw, '-', '+', false), '_', '/', false);
        int pad = (4 - url.length() % 4) % 4;
        if (pad < 0) {
            throw new IllegalArgumentException("Count 'n' must be non-negative, but was " + pad + '.');
        }
        String padding;
        if (pad == 0) {
            padding = "";
        } else if (pad == 1) {
            padding = "=";
        } else {
            char[] chars = new char[pad];
            for (int i = 0; i < pad; i++) chars[i] = '=';
            padding = new String(chars);
        }
        return url + padding;
    }

    /* ---- notification intents ---- */

    public static final PendingIntent profileNotificationIntent(Context context, String handle, int notificationId, int requestOffset) {
        // Request codes keep the launcher-fallback PendingIntents apart: notification 2 with
        // offset 1 gives 74321, so offsets 0 to 9 stay unique per notification id.
        int requestCode = 74300 + notificationId * 10 + requestOffset;
        Intent intent;
        if (handle != null && !StringsKt.isBlank(handle)) {
            // Trims spaces, then leading @ signs, so " @@fox " becomes "fox" before it is
            // percent-encoded into the path.
            String cleanHandle = StringsKt.trimStart(StringsKt.trim(handle).toString(), '@');
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fursuittv://profile/" + Uri.encode(cleanHandle)));
            intent.setPackage(context.getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else {
            // A null or blank handle opens the launch activity, or an explicit MainActivity intent
            // when the package manager reports none.
            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            intent = launchIntent == null ? new Intent(context, MainActivity.class) : launchIntent;
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        // FLAG_UPDATE_CURRENT lets an existing matching PendingIntent take this intent's contents;
        // FLAG_IMMUTABLE keeps other apps from changing it.
        return PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public static final PendingIntent gatheringNotificationIntent(Context context, int notificationId, int requestOffset, Integer eventId) {
        // Notification ids below 20 keep these codes clear of the 74300 profile range; only a
        // positive event id deep-links, and null, zero or a negative id opens the launcher.
        int requestCode = 74500 + notificationId * 10 + requestOffset;
        Intent intent;
        if (eventId != null && eventId > 0) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fursuittv://gathering/" + eventId));
            intent.setPackage(context.getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else {
            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            intent = launchIntent == null ? new Intent(context, MainActivity.class) : launchIntent;
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        return PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public static final PendingIntent profileIntent(int requestOffset, String handle, Context context) {
        // There is no notification id here, so offsets of 200 or more reach the 74300 notification
        // range.
        int requestCode = 74100 + requestOffset;
        Intent intent;
        if (handle != null && !StringsKt.isBlank(handle)) {
            String cleanHandle = StringsKt.trimStart(StringsKt.trim(handle).toString(), '@');
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fursuittv://profile/" + Uri.encode(cleanHandle)));
            intent.setPackage(context.getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else {
            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            intent = launchIntent == null ? new Intent(context, MainActivity.class) : launchIntent;
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        return PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public static final int dpToPx(Context context, float dp) {
        // Rounds to the nearest pixel, so 10 dp at density 2.75 gives 28.
        return MathKt.roundToInt(dp * context.getResources().getDisplayMetrics().density);
    }

    /* ---- URL helpers ---- */

    public static final String urlEncode(String value) {
        try {
            // URLEncoder already turns a literal + into %2B, so the next line only rewrites
            // encoded spaces; "a b~" ends as "a%20b~".
            String encoded = java.net.URLEncoder.encode(value, java.nio.charset.StandardCharsets.UTF_8.name());
            encoded = StringsKt.replace(encoded, "+", "%20", false);
            encoded = StringsKt.replace(encoded, "%7E", "~", false);
            return encoded;
        } catch (Throwable e) {
            // Rethrows the checked encoding exception unchanged; the throw form tells the compiler
            // this branch ends.
            throw sneakyThrow(e);
        }
    }

    public static final String resolveUrl(String url, String baseUrl) {
        String trimmed = url == null ? null : StringsKt.trim(url).toString();
        if (trimmed == null || trimmed.length() == 0) return null;
        if (StringsKt.startsWith(trimmed, "https://", true) || StringsKt.startsWith(trimmed, "http://", true)) return trimmed;
        // Protocol-relative input such as //cdn.host/a.png is forced to https; the scheme check
        // above ignores case.
        if (StringsKt.startsWith(trimmed, "//", false)) return "https:" + trimmed;
        if (StringsKt.startsWith(trimmed, "/", false)) {
            Uri base = null;
            try {
                base = Uri.parse(StringsKt.trim(baseUrl).toString());
            } catch (Exception ignored) {
            }
            String scheme = base == null ? null : base.getScheme();
            String host = base == null ? null : base.getHost();
            if (base == null || scheme == null || host == null) return null;
            int port = base.getPort();
            String origin = port > 0
                    ? scheme + "://" + host + ":" + port
                    : scheme + "://" + host;
            return origin + trimmed;
        }
        if (StringsKt.contains(trimmed, '.', false)) return "https://" + trimmed;
        return null;
    }

    /* ---- JSON helpers ---- */

    public static final boolean optBoolean(org.json.JSONObject json, String name) {
        Object value = json.opt(name);
        if (value instanceof Boolean) return (Boolean) value;
        // intValue truncates, so 0.5 is false and 2 is true; a missing key matches no branch and
        // ends at false.
        if (value instanceof Number) return ((Number) value).intValue() != 0;
        if (value instanceof String) {
            // Only "1", "true" and "yes" count, compared case-insensitively after trimming.
            String normalized = StringsKt.trim((String) value).toString().toLowerCase(java.util.Locale.ROOT);
            return normalized.equals("1") || normalized.equals("true") || normalized.equals("yes");
        }
        return false;
    }

    public static final String optNonEmptyString(org.json.JSONObject json, String name) {
        // Absent, empty and whitespace-only values all give null; other values come back trimmed.
        String value = json.optString(name, "");
        String trimmed = StringsKt.trim(value).toString();
        return trimmed.length() == 0 ? null : trimmed;
    }

    public static final String readStreamAsText(java.io.InputStream stream) {
        if (stream != null) {
            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(stream, java.nio.charset.StandardCharsets.UTF_8), 8192);
                String text;
                try {
                    text = TextStreamsKt.readText(reader);
                } catch (Throwable e) {
                    // Closes the reader while keeping the read failure as the primary exception.
                    CloseableKt.closeFinally(reader, e);
                    throw e;
                }
                reader.close();
                return text;
            } catch (Exception e) {
                return "";
            }
        }
        return "";
    }

    public static final String sha256Hex(String value) throws java.security.NoSuchAlgorithmException {
        java.security.MessageDigest digest = java.security.MessageDigest.getInstance("SHA-256");
        byte[] bytes = digest.digest(value.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        // Each of the 32 digest bytes passes through ArgumentMapper(10) and the pieces are joined
        // with no separator; limit -1 keeps them all, so "..." never appears.
        return ArraysKt.joinToString(bytes, "", "", "", -1, "...", (Function1) new ArgumentMapper(10));
    }

    // Rethrows any throwable unchanged, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
