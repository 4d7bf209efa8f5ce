package telravik;

/**
 * Only stores the runnable; nothing in this class runs it.
 */
public final class RunnableHolder {
    public final Runnable action;

    public RunnableHolder(Runnable action) {
        this.action = action;
    }
}
