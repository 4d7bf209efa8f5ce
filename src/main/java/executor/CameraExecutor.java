package executor;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs camera work on one background thread, started on first use. */
public final class CameraExecutor implements Executor {
    private ExecutorService thread;

    @Override
    public synchronized void execute(Runnable command) {
        if (thread == null) {
            thread = Executors.newSingleThreadExecutor();
        }
        thread.execute(command);
    }
}
