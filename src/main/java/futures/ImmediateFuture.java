/*
 * Future that is complete at construction: get returns the stored value at once or throws for kind
 * 2, and cancellation never succeeds.
 */
package futures;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import pending.PendingResult;

/** A future that is already done with its value; kind 2 holds a failure instead. */
public class ImmediateFuture implements PendingResult {
    public static final ImmediateFuture NULL_FUTURE = new ImmediateFuture(null, 1);

    public final Object value;
    public final int kind;

    public ImmediateFuture(Object value, int kind) {
        this.value = value;
        this.kind = kind;
    }

    @Override
    public Object get() throws ExecutionException {
        if (kind == 2) {
            // value must be a Throwable for kind 2, else the cast throws ClassCastException.
            throw new ExecutionException((Throwable) value);
        }
        return value;
    }

    @Override
    public Object get(long timeout, TimeUnit unit) throws ExecutionException {
        // Already done, so the timeout is never needed.
        return get();
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        // A done future can't be cancelled; isCancelled stays false.
        return false;
    }

    @Override
    public boolean isCancelled() {
        return false;
    }

    @Override
    public boolean isDone() {
        return true;
    }
}
