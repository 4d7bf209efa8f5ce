/*
 * Performs compare-and-set and take-all operations on an Owner's value, listeners and waiters
 * fields while holding that Owner's monitor, so each check-then-write is atomic against other
 * calls on the same Owner. The take methods swap in an empty sentinel and return what was there,
 * so a later take returns only content added since. The two Waiter link setters write directly and
 * take no lock.
 */
package app.barcode.internal;

/**
 * Updater that performs its atomic operations while holding the owner's monitor.
 */
public final class AtomicReferenceHelper extends UpdaterBase {


  /**
   * Compares by reference, not equals: it succeeds only if the field still holds exactly expect,
   * and it stores newValue under the same lock.
   */
  @Override
  public boolean casValue(Owner future, Object expect, Object newValue) {
    synchronized (future) {
      if (future.value == expect) {
        future.value = newValue;
        return true;
      }
      return false;
    }
  }

  @Override
  public boolean casListeners(Owner future, Listeners expect, Listeners newValue) {
    synchronized (future) {
      if (future.listeners == expect) {
        future.listeners = newValue;
        return true;
      }
      return false;
    }
  }

  @Override
  public Listeners getListeners(Owner future) {
    synchronized (future) {
      // When the field already holds the sentinel, it returns the sentinel without writing.
      if (future.listeners != Listeners.EMPTY) {
        Listeners ret = future.listeners;
        future.listeners = Listeners.EMPTY;
        return ret;
      }
      return Listeners.EMPTY;
    }
  }

  @Override
  public boolean casWaiters(Owner future, Waiter expect, Waiter newValue) {
    synchronized (future) {
      if (future.waiters == expect) {
        future.waiters = newValue;
        return true;
      }
      return false;
    }
  }

  @Override
  public Waiter getWaiters(Owner future) {
    synchronized (future) {
      if (future.waiters != Waiter.NO_WAITER) {
        Waiter ret = future.waiters;
        future.waiters = Waiter.NO_WAITER;
        return ret;
      }
      return Waiter.NO_WAITER;
    }
  }

  /**
   * These are plain field writes made without holding any monitor, unlike every other operation
   * here.
   */
  @Override
  public void setNext(Waiter node, Waiter newValue) {
    node.next = newValue;
  }

  @Override
  public void setThread(Waiter node, Thread newValue) {
    node.thread = newValue;
  }
}
