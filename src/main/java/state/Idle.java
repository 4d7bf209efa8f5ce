package state;

/** Nothing has happened yet. */
public final class Idle extends UiState {
    public static final Idle INSTANCE = new Idle();

    private Idle() {
        super(0);
    }
}
