/*
 * Records a config and timestamp for one key in the owner's state map; if the owner then allows a
 * run at the current elapsed time, stores that time as the key's last run and hands a FlushTask to
 * the worker-thread executor.
 */
package app.barcode.internal;

import android.os.SystemClock;

import com.google.mlkit.common.sdkinternal.MLTaskExecutor;
import com.google.mlkit.vision.barcode.internal.zzk;

public final class RateLimitedTask implements Runnable {

    public final RateLimiter owner;
    public final TaskKey key;
    public final TaskConfig config;
    public final long timestamp;
    public final zzk task;

    public RateLimitedTask(RateLimiter owner, TaskKey key, TaskConfig config, long timestamp, zzk task) {
        this.owner = owner;
        this.key = key;
        this.config = config;
        this.timestamp = timestamp;
        this.task = task;
    }

    @Override
    public void run() {
        // The entry is recorded even when the run is skipped below.
        if (!this.owner.states.containsKey(this.key)) {
            MultiValueMap dispatchPeriodMillis = new MultiValueMap();
            this.owner.states.put(this.key, dispatchPeriodMillis);
        }
        ((MultiValueMap) this.owner.states.get(this.key)).put(this.config, this.timestamp);
        // Elapsed time since boot is monotonic, so wall-clock changes do not affect the check.
        long timeElapsed = SystemClock.elapsedRealtime();
        if (!this.owner.shouldRun(this.key, timeElapsed))
            return;
        owner.lastRun.put(this.key, timeElapsed);
        MLTaskExecutor.workerThreadExecutor().execute(new FlushTask(this.owner, this.key, this.task));
    }
}
