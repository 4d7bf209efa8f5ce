package state;

/** Waiting for a result. */
public final class Pending extends UiState {
    public Pending(int priority) {
        super(priority);
    }
}
