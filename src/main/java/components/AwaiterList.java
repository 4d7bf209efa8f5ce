package components;

import java.util.ArrayList;

/** The waiters of a component. */
public final class AwaiterList {
    public final ArrayList<Object> awaiters = new ArrayList<>();
}
