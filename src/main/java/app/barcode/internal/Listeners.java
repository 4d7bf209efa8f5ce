package app.barcode.internal;

/** A node of a future's listener stack; EMPTY marks a stack already taken. */
public final class Listeners {
  public static final Listeners EMPTY = new Listeners(null, null);

  public final Runnable task;
  public final java.util.concurrent.Executor executor;
  public Listeners next;

  public Listeners(Runnable task, java.util.concurrent.Executor executor) {
    this.task = task;
    this.executor = executor;
  }
}
