package state;

/** It failed; priority ranks failures. */
public final class Failed extends UiState {
    public Failed(int priority) {
        super(priority);
    }
}
