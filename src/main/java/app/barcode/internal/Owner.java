package app.barcode.internal;

/** A future's state: its value, its listener stack and its waiting threads. */
public class Owner {
  public volatile Object value;
  public volatile Listeners listeners;
  public volatile Waiter waiters;
}
