package app.barcode.internal;

import com.google.mlkit.vision.barcode.internal.zzk;

/** Hands the counts aggregated for a key to the logging callback and starts the key afresh. */
public final class FlushTask extends TaskRunnable {
  public final RateLimiter owner;
  public final TaskKey key;
  public final zzk task;

  public FlushTask(RateLimiter owner, TaskKey key, zzk task) {
    this.owner = owner;
    this.key = key;
    this.task = task;
  }

  @Override
  public void run() {
    MultiValueMap counts;
    synchronized (owner) {
      counts = (MultiValueMap) owner.states.remove(key);
    }
    if (counts != null) {
      task.zza(key, counts.map);
    }
  }
}
