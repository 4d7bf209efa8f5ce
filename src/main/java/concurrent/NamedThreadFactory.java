/*
 * Sets each new thread's priority twice: the Java priority on creation, and the Android priority
 * from inside the thread, since Process.setThreadPriority applies to the calling thread.
 */
package concurrent;

import android.os.Process;

import java.util.concurrent.ThreadFactory;

/** Makes threads with the given name that run at the given priority (1 = background). */
public final class NamedThreadFactory implements ThreadFactory {
    public final String name;
    public final int priority;

    public NamedThreadFactory(String name, int priority) {
        this.name = name;
        this.priority = priority;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        int threadPriority = priority == 1 ? Process.THREAD_PRIORITY_BACKGROUND : Process.THREAD_PRIORITY_DEFAULT;
        Thread thread = new Thread(() -> {
            Process.setThreadPriority(threadPriority);
            runnable.run();
        }, name);
        // Priority 1 gives MIN_PRIORITY (1), and any other value gives 1 + 5 - 1 = NORM_PRIORITY
        // (5).
        thread.setPriority(Thread.MIN_PRIORITY + (priority == 1 ? 0 : Thread.NORM_PRIORITY - 1));
        return thread;
    }
}
