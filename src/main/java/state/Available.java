package state;

/** The result is there. */
public final class Available extends UiState {
    public Available(int priority) {
        super(priority);
    }
}
