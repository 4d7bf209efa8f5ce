/*
 * Runnable wrapper around a ThreadTask that extends AbstractOwnableSynchronizer so setOwner can
 * record an owner thread. run does nothing, and toString returns the task's text.
 */
package app.barcode.internal;

import java.util.concurrent.locks.AbstractOwnableSynchronizer;

public final class ThreadOwnerRunnable extends AbstractOwnableSynchronizer implements Runnable {
    public final ThreadTask task;

    public ThreadOwnerRunnable(ThreadTask threadTask) {
        this.task = threadTask;
    }

    /**
     * Static helper that records thread as the exclusive owner through the protected
     * setExclusiveOwnerThread.
     */
    public static void setOwner(ThreadOwnerRunnable runnable, Thread thread) {
        runnable.setExclusiveOwnerThread(thread);
    }

    @Override
    public final void run() {
    }

    /**
     * Delegates to the wrapped task's toString.
     */
    @Override
    public final String toString() {
        return this.task.toString();
    }
}
