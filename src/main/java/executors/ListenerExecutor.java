package executors;

import java.util.concurrent.Executor;

/** Executor that task listeners run on. */
public interface ListenerExecutor extends Executor {
}
