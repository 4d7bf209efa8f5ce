package cameracore;

import java.util.concurrent.CountDownLatch;

/** Runs an action, then counts the latch down; kind tags the caller. */
public final class LatchRunnable implements Runnable {
    public final Runnable action;
    public final CountDownLatch latch;
    public final int kind;

    public LatchRunnable(Runnable action, CountDownLatch latch, int kind) {
        this.action = action;
        this.latch = latch;
        this.kind = kind;
    }

    @Override
    public void run() {
        try {
            action.run();
        } finally {
            latch.countDown();
        }
    }
}
