package tasks;

import executors.ListenerExecutor;

/** A task that reports success or failure to listeners on an executor. */
public interface PendingTask extends TaskHandle {
    PendingTask addSuccessListener(ListenerExecutor executor, SuccessListener listener);

    PendingTask addFailureListener(ListenerExecutor executor, FailureListener listener);
}
