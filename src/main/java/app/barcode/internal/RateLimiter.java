package app.barcode.internal;

import java.util.HashMap;
import java.util.Map;

/** Aggregates log events per key and lets a key flush at most once per interval. */
public final class RateLimiter {
  /** TaskKey to the MultiValueMap of TaskConfig to the times it was seen. */
  public final Map states = new HashMap();
  /** TaskKey to the elapsed-realtime millis of its last flush. */
  public final Map lastRun = new HashMap();
  public final long intervalMillis;

  public RateLimiter(long intervalMillis) {
    this.intervalMillis = intervalMillis;
  }

  public boolean shouldRun(TaskKey key, long now) {
    Long last = (Long) lastRun.get(key);
    return last == null || now - last >= intervalMillis;
  }
}
