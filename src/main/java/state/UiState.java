package state;

/** A UI state; a failure is replaced only by one of higher priority. */
public abstract class UiState {
    public final int priority;

    protected UiState(int priority) {
        this.priority = priority;
    }
}
