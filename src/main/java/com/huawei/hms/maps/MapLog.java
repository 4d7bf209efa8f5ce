/*
 * Static helpers that write to android.util.Log after masking parts of the text and of any
 * exception. The message/detail methods log the message as given and mask only the detail through
 * maskText. The Masked and Flagged methods run the whole message through maskText only when their
 * flag is true. Methods that take a Throwable first pass it through wrapThrowable, which copies
 * the cause chain into WrappedThrowable nodes: each keeps its stack trace and original class name,
 * and every even-index character of its message is starred.
 */
package com.huawei.hms.maps;

import android.text.TextUtils;
import android.util.Log;

import java.util.regex.Pattern;

import util.AuthorityBuilder;

public abstract class MapLog {
    /**
     * Tested against one character at a time in maskText; characters it accepts, digits, ASCII
     * letters and the range U+4E00 to U+9FA5 among them, advance the masking counter, and all
     * others pass through unchanged.
     */
    private static final Pattern MASK_PATTERN = Pattern.compile("[0-9]*[a-z|A-Z]*[\u4e00-\u9fa5]*");

    /** Stand-in for a throwable that carries a masked message and a masked cause chain. */
    public static class WrappedThrowable extends Throwable {
        private String message;

        /**
         * Kept apart from Throwable's own cause so that getCause returns the next masked node; the
         * last node of a chain keeps null.
         */
        private Throwable cause;

        /**
         * The exception this node mirrors; only its class name is read, in toString, and a null
         * source makes toString return an empty string.
         */
        private Throwable source;

        public WrappedThrowable(Throwable source) {
            this.source = source;
        }

        public void setCause(Throwable cause) {
            this.cause = cause;
        }

        @Override // java.lang.Throwable
        public synchronized Throwable getCause() {
            return this.cause == this ? null : this.cause;
        }

        @Override // java.lang.Throwable
        public String getMessage() {
            return this.message;
        }

        @Override // java.lang.Throwable
        public String toString() {
            // Android's stack-trace text prints each throwable through toString, so the original
            // class name appears even though the logged objects are WrappedThrowable.
            Throwable original = this.source;
            if (original == null) {
                return "";
            }
            String name = original.getClass().getName();
            String text = this.message;
            if (text != null) {
                String prefix = name.concat(": ");
                // A masked message that already begins with the class-name prefix is returned as
                // is, so the prefix is not doubled; otherwise the message is appended to the
                // builder obtained for that prefix, and a null message yields just the class name.
                if (text.startsWith(prefix)) {
                    return this.message;
                }
                StringBuilder builder = AuthorityBuilder.newBuilder(prefix);
                builder.append(this.message);
                name = builder.toString();
            }
            return name;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }

    /**
     * Skipped only when message and detail are both null or empty; e.g. message "id=" and detail
     * "ab12" log "id=a*1*", because buildLogMessage joins them with no separator and masks only
     * the detail.
     */
    public static void logDebug(String tag, String message, String detail) {
        if (TextUtils.isEmpty(message) && TextUtils.isEmpty(detail)) {
            return;
        }
        Log.d(tag, buildLogMessage(message, detail));
    }

    public static void logError(String tag, String message, String detail) {
        if (TextUtils.isEmpty(message) && TextUtils.isEmpty(detail)) {
            return;
        }
        Log.e(tag, buildLogMessage(message, detail));
    }

    public static void logInfo(String tag, String message, String detail) {
        if (TextUtils.isEmpty(message) && TextUtils.isEmpty(detail)) {
            return;
        }
        Log.i(tag, buildLogMessage(message, detail));
    }

    public static void logWarn(String tag, String message, String detail) {
        if (TextUtils.isEmpty(message) && TextUtils.isEmpty(detail)) {
            return;
        }
        Log.w(tag, buildLogMessage(message, detail));
    }

    /**
     * Same skip rule and text as logDebug; the throwable is replaced by its masked copy, and a
     * null throwable stays null.
     */
    public static void logDebugThrowable(String tag, String message, String detail, Throwable throwable) {
        if (TextUtils.isEmpty(message) && TextUtils.isEmpty(detail)) {
            return;
        }
        Log.d(tag, buildLogMessage(message, detail), wrapThrowable(throwable));
    }

    public static void logErrorThrowable(String tag, String message, String detail, Throwable throwable) {
        if (TextUtils.isEmpty(message) && TextUtils.isEmpty(detail)) {
            return;
        }
        Log.e(tag, buildLogMessage(message, detail), wrapThrowable(throwable));
    }

    public static void logInfoThrowable(String tag, String message, String detail, Throwable throwable) {
        if (TextUtils.isEmpty(message) && TextUtils.isEmpty(detail)) {
            return;
        }
        Log.i(tag, buildLogMessage(message, detail), wrapThrowable(throwable));
    }

    public static void logWarnThrowable(String tag, String message, String detail, Throwable throwable) {
        if (TextUtils.isEmpty(message) && TextUtils.isEmpty(detail)) {
            return;
        }
        Log.w(tag, buildLogMessage(message, detail), wrapThrowable(throwable));
    }

    /**
     * Unlike the error, info and warn variants, this one skips whenever the message is empty, even
     * if a throwable is given.
     */
    public static void logDebugMasked(String tag, String message, Throwable throwable, boolean mask) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        Log.d(tag, maskOptional(message, mask), wrapThrowable(throwable));
    }

    public static void logErrorMasked(String tag, String message, Throwable throwable, boolean mask) {
        // Logs when only a throwable is given; maskOptional then turns the empty message into an
        // empty string.
        if (TextUtils.isEmpty(message) && throwable == null) {
            return;
        }
        Log.e(tag, maskOptional(message, mask), wrapThrowable(throwable));
    }

    public static void logInfoMasked(String tag, String message, Throwable throwable, boolean mask) {
        if (TextUtils.isEmpty(message) && throwable == null) {
            return;
        }
        Log.i(tag, maskOptional(message, mask), wrapThrowable(throwable));
    }

    public static void logWarnMasked(String tag, String message, Throwable throwable, boolean mask) {
        if (TextUtils.isEmpty(message) && throwable == null) {
            return;
        }
        Log.w(tag, maskOptional(message, mask), wrapThrowable(throwable));
    }

    /**
     * Flagged methods take no throwable; an empty message is skipped, otherwise it is masked only
     * when mask is true.
     */
    public static void logDebugFlagged(String tag, String message, boolean mask) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        Log.d(tag, maskOptional(message, mask));
    }

    public static void logErrorFlagged(String tag, String message, boolean mask) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        Log.e(tag, maskOptional(message, mask));
    }

    public static void logInfoFlagged(String tag, String message, boolean mask) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        Log.i(tag, maskOptional(message, mask));
    }

    public static void logWarnFlagged(String tag, String message, boolean mask) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        Log.w(tag, maskOptional(message, mask));
    }

    /** Replaces every second character matching the mask pattern with '*'. */
    public static String maskText(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        int length = text.length();
        // A one-character input always becomes "*", even when that character does not match the
        // pattern.
        if (1 == length) {
            return String.valueOf('*');
        }
        StringBuilder builder = new StringBuilder(length);
        // Counts only matching characters, so skipped ones don't shift the alternation: "a-b-c"
        // gives "a-*-c" because a, b and c are the first, second and third matches.
        int count = 1;
        for (int i = 0; i < length; i++) {
            char charAt = text.charAt(i);
            if (MASK_PATTERN.matcher(String.valueOf(charAt)).matches()) {
                if (count % 2 == 0) {
                    charAt = '*';
                }
                count++;
            }
            builder.append(charAt);
        }
        return builder.toString();
    }

    /**
     * Stars indexes 0, 2, 4 and so on whatever the character, e.g. "abcd" becomes "*b*d"; null or
     * empty input comes back unchanged, so a throwable with no message keeps a null message.
     */
    private static String maskEvenChars(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        char[] charArray = text.toCharArray();
        for (int i = 0; i < charArray.length; i++) {
            if (i % 2 == 0) {
                charArray[i] = '*';
            }
        }
        return new String(charArray);
    }

    /**
     * Appends the message verbatim and the masked detail with no separator; null or empty parts
     * are left out, and 512 is only the starting capacity.
     */
    private static String buildLogMessage(String message, String detail) {
        StringBuilder builder = new StringBuilder(512);
        if (!TextUtils.isEmpty(message)) {
            builder.append(message);
        }
        if (!TextUtils.isEmpty(detail)) {
            builder.append(maskText(detail));
        }
        return builder.toString();
    }

    public static void logVerbose(String tag, String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        Log.v(tag, message);
    }

    /**
     * Returns an empty string, never null, for a null or empty message, so the Log call always
     * receives non-null text.
     */
    private static String maskOptional(String message, boolean mask) {
        StringBuilder builder = new StringBuilder(512);
        if (!TextUtils.isEmpty(message)) {
            builder.append(mask ? maskText(message) : message);
        }
        return builder.toString();
    }

    public static Throwable wrapThrowable(Throwable throwable) {
        // A null throwable gives null, which the Log overloads treat as no stack trace.
        if (throwable == null) {
            return null;
        }
        WrappedThrowable wrappedThrowable = new WrappedThrowable(throwable);
        // Copying the stack trace keeps the logged frames those of the original exception rather
        // than of this method.
        wrappedThrowable.setStackTrace(throwable.getStackTrace());
        wrappedThrowable.setMessage(maskEvenChars(throwable.getMessage()));
        Throwable cause = throwable.getCause();
        WrappedThrowable wrappedThrowable2 = wrappedThrowable;
        // Walks the source cause chain and attaches each new masked node as the cause of the
        // previous one, so the copy has the same length and order as the source chain.
        while (cause != null) {
            WrappedThrowable wrappedThrowable3 = new WrappedThrowable(cause);
            wrappedThrowable3.setStackTrace(cause.getStackTrace());
            wrappedThrowable3.setMessage(maskEvenChars(cause.getMessage()));
            wrappedThrowable2.setCause(wrappedThrowable3);
            cause = cause.getCause();
            wrappedThrowable2 = wrappedThrowable3;
        }
        return wrappedThrowable;
    }
}
