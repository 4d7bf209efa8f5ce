/*
 * Callers set the public fields and then call build(), which copies them into a platform
 * Notification.Builder on channelId and returns a new Notification. The notification field only
 * carries the small icon and the flags from setFlag, and it is never the object returned.
 */
package notifications;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Bundle;

/**
 * Collects a notification's parts in public fields and builds it with the platform
 * Notification.Builder on the given channel; notification.icon is the small icon and
 * notification.flags the flags set through setFlag.
 */
public final class NotificationBuilder {
    public static final int MAX_CHARSEQUENCE_LENGTH = 5120;

    public final Context context;
    public final String channelId;
    public final Notification notification = new Notification();
    public CharSequence contentTitle;
    public CharSequence contentText;
    public PendingIntent contentIntent;
    public int priority;
    public String category;
    public int visibility;
    public long timeout;
    public int progressMax;
    public int progress;
    public boolean progressIndeterminate;
    public Bundle extras = new Bundle();
    public int color;

    public NotificationBuilder(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
    }

    /**
     * Cuts text longer than 5120 chars to its first 5120, so 6000 chars yields chars 0 to 5119.
     * Shorter text and null come back as the same reference.
     */
    public static CharSequence limitCharSequenceLength(CharSequence text) {
        if (text != null && text.length() > MAX_CHARSEQUENCE_LENGTH) {
            return text.subSequence(0, MAX_CHARSEQUENCE_LENGTH);
        }
        return text;
    }

    /**
     * Changes only the bits in mask and leaves the others. For example, flags 0b0110 with mask
     * 0b0010 and false gives 0b0100.
     */
    public void setFlag(int mask, boolean value) {
        if (value) {
            notification.flags |= mask;
        } else {
            notification.flags &= ~mask;
        }
    }

    @SuppressWarnings("deprecation")
    public Notification build() {
        Notification.Builder builder = new Notification.Builder(context, channelId)
                .setSmallIcon(notification.icon)
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setContentIntent(contentIntent)
                .setPriority(priority)
                .setCategory(category)
                .setVisibility(visibility)
                .setTimeoutAfter(timeout)
                .setColor(color)
                .addExtras(extras);
        // Progress is set only when some progress field differs from its default, so a builder
        // whose progress fields were never set shows no progress bar.
        if (progressMax != 0 || progress != 0 || progressIndeterminate) {
            builder.setProgress(progressMax, progress, progressIndeterminate);
        }
        Notification built = builder.build();
        // This runs after build() so the flags from setFlag are ORed onto the flags the platform
        // builder produced. Bits from both sides are kept.
        built.flags |= notification.flags;
        return built;
    }
}
