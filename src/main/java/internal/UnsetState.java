package internal;

import symbols.State;

/** Stored in a state holder in place of null. */
public final class UnsetState {
    public static final State INSTANCE = new State("NULL");

    private UnsetState() {
    }
}
