/*
 * Lazily creates one EmojiInitializer shared by the whole process and returns that same one on
 * every later call. get locks the shared holder, so concurrent first calls build only one
 * initializer. The context from the first call fixes the stored context.
 */
package emojicompat;

import android.content.Context;

public final class EmojiInitializerHolder {
    public static final EmojiInitializerHolder instance;
    public EmojiInitializer initializer;

    static {
        EmojiInitializerHolder emojiInitializerHolder = new EmojiInitializerHolder();
        emojiInitializerHolder.initializer = null;
        instance = emojiInitializerHolder;
    }

    public static EmojiInitializer get(Context context) {
        EmojiInitializer init;
        EmojiInitializerHolder emojiInitializerHolder = instance;
        synchronized (emojiInitializerHolder) {
            if (emojiInitializerHolder.initializer == null) {
                // Falls back to the given context when it has no application context.
                if (context.getApplicationContext() != null) {
                    context = context.getApplicationContext();
                }
                emojiInitializerHolder.initializer = new EmojiInitializer(context, false);
            }
            init = emojiInitializerHolder.initializer;
        }
        return init;
    }
}
