package common;

import java.util.concurrent.Executor;

/** Executors shared by the camera code. */
public final class CoroutineDispatchers {
    private CoroutineDispatchers() {
    }

    /** Runs each task at once on the calling thread. */
    public static Executor getDirectExecutor() {
        return Runnable::run;
    }
}
