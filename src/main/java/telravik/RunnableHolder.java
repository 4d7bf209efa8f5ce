/*
 * Holds one Runnable in a final field, set once by the constructor.
 */
package telravik;

public final class RunnableHolder {
    public final Runnable runnable;

    public RunnableHolder(Runnable action) {
        this.runnable = action;
    }
}
