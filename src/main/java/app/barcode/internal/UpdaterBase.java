package app.barcode.internal;

/** The atomic operations a future needs on its value, listener stack and waiter stack. */
public abstract class UpdaterBase {
  public abstract boolean casValue(Owner future, Object expect, Object newValue);

  public abstract boolean casListeners(Owner future, Listeners expect, Listeners newValue);

  /** Swaps the listener stack for EMPTY and returns the old one. */
  public abstract Listeners getListeners(Owner future);

  public abstract boolean casWaiters(Owner future, Waiter expect, Waiter newValue);

  /** Swaps the waiter stack for NO_WAITER and returns the old one. */
  public abstract Waiter getWaiters(Owner future);

  public abstract void setNext(Waiter node, Waiter newValue);

  public abstract void setThread(Waiter node, Thread newValue);
}
