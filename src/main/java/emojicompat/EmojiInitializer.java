/*
 * Gives the emoji loading path a context and starts loading on a background executor built for
 * each call. load makes a pool named EmojiCompatInitializer with at most one thread, which may end
 * after 15 idle seconds. It then hands this initializer, the callback and the pool itself to a d_2
 * task.
 */
package emojicompat;

import android.content.Context;

import androidx.fragment.app.d_2;

import common.LoadCallback;

import concurrent.NamedThreadFactory;

import emoji.PendingOp;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class EmojiInitializer implements PendingOp {
    public final Context context;

    // Keeps the given context as it is.
    public EmojiInitializer(Context context, boolean flag) {
        this.context = context;
    }

    @Override
    public void load(final LoadCallback pending) {
        ThreadFactory factory = new NamedThreadFactory("EmojiCompatInitializer", 1);
        // Core size 0 and maximum 1 allow at most one worker. The unbounded deque queues any
        // further tasks rather than rejecting them.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(0, 1, 15, TimeUnit.SECONDS, new LinkedBlockingDeque(), factory);
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        threadPoolExecutor.execute(new d_2(this, pending, threadPoolExecutor, 14));
    }

    /**
     * Unlike the two-argument constructor, this one keeps the application context.
     */
    public EmojiInitializer(Context context) {
        this.context = context.getApplicationContext();
    }
}
