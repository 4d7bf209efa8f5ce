/*
 * Holds a one-shot outcome: the first call to set or setException wins, and later calls return
 * false and change nothing.
 */
package work;

/** A future completed once, with a value or an exception. */
public final class ForegroundFuture {
    /**
     * Completion is tracked separately, so a null value or null exception still counts as set.
     */
    private boolean done;
    public Object value;
    public Throwable exception;

    public synchronized boolean set(Object value) {
        if (done) {
            return false;
        }
        this.value = value;
        done = true;
        return true;
    }

    public synchronized boolean setException(Throwable exception) {
        if (done) {
            return false;
        }
        this.exception = exception;
        done = true;
        return true;
    }
}
