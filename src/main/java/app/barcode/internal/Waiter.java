package app.barcode.internal;

/** A node of a future's waiting-thread stack; NO_WAITER marks a stack already taken. */
public final class Waiter {
  public static final Waiter NO_WAITER = new Waiter(false);

  public volatile Thread thread;
  public volatile Waiter next;

  Waiter(boolean unused) {
  }

  public Waiter() {
    this.thread = Thread.currentThread();
  }
}
