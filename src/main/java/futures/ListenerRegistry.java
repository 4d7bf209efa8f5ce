package futures;

import java.util.concurrent.Executor;

/** A future that runs listeners when it is done. */
public interface ListenerRegistry {
    void addListener(Runnable listener, Executor executor);
}
