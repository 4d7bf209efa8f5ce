package app.dispatch;

import java.util.concurrent.ThreadFactory;

/** Thread factory; kind 1 makes the daemon thread of the periodic integrity checks. */
public final class NamedThreadFactory implements ThreadFactory {
    public final int kind;

    public NamedThreadFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, this.kind == 1 ? "integrity-periodic" : "worker-" + this.kind);
        thread.setDaemon(true);
        return thread;
    }
}
