/*
 * One shared instance comes from get(); loadState starts at 3 and is volatile, so getLoadState on
 * any thread sees the latest write. The lock and the callback list are public and not guarded
 * here.
 */
package emojicore;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/** emoji2's EmojiCompat: load state and init callbacks. */
public final class EmojiRegistry {
    private static final EmojiRegistry INSTANCE = new EmojiRegistry();

    public final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    public final List<Object> initCallbacks = new ArrayList<>();
    public volatile int loadState = 3;

    public static EmojiRegistry get() {
        return INSTANCE;
    }

    public int getLoadState() {
        return loadState;
    }
}
