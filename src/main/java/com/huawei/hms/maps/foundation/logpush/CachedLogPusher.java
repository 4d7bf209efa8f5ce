/*
 * Adds in-memory batching on top of AbstractLogPusher: records are grouped into queues by a
 * subclass-chosen key, and aggregateLogToPrefs hands each batch to the subclass's persistQueues.
 * Aggregation runs on a timer posted to the main looper, and also early from cacheLog once the
 * cached count reaches ConfigCache.getLogCacheThreshold(). Each run reschedules the timer. After
 * every twice-threshold aggregations, ServiceLogPusher and EventLogPusher are asked to push
 * immediately. Records written with saveLogToPrefs are later read back and removed by
 * loadLogsFromPrefs.
 */
package com.huawei.hms.maps.foundation.logpush;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.huawei.hms.maps.foundation.cache.ConfigCache;
import com.huawei.hms.maps.foundation.logpush.dto.LogRecord;
import com.huawei.hms.maps.foundation.utils.PreferencesUtil;
import com.huawei.hms.maps.utils.LogM;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class CachedLogPusher extends AbstractLogPusher {
    /**
     * Read once when the class loads: twice the configured flush interval, used as a postDelayed
     * delay in milliseconds, so an interval of 30000 gives 60000.
     */
    public static final int FLUSH_DELAY_MS = 2 * ConfigCache.getLogFlushInterval();
    public Handler handler = null;
    public Runnable flushTask = null;
    public Map<String, Queue<LogRecord>> logQueues = new ConcurrentHashMap();
    public AtomicInteger cachedLogCount = new AtomicInteger(0);
    public AtomicInteger pushCount = new AtomicInteger(0);
    /**
     * Initialised before the subclass constructor body runs, so getPrefsName must not depend on
     * subclass instance fields. A null result makes loadLogsFromPrefs return an empty list and
     * saveLogToPrefs skip writing.
     */
    public SharedPreferences prefs = PreferencesUtil.getSharedPreferences(getPrefsName());

    public abstract String getLogKey(LogRecord record);

    public abstract String getPrefsName();

    public abstract void persistQueues(Map<String, Queue<LogRecord>> map);

    /**
     * The superclass constructor runs first and may schedule analytics init; then the first
     * aggregation is posted one delay ahead.
     */
    public CachedLogPusher() {
        this.handler = new Handler(Looper.getMainLooper());
        Handler handler = this.handler;
        // Cached logs are aggregated periodically on the main looper
        flushTask = this::aggregateLogToPrefs;
        handler.postDelayed(flushTask, (long) FLUSH_DELAY_MS);
    }

    /**
     * Reading consumes the store: all entries are cleared right after getAll, so a second call
     * returns an empty list. Only String values are parsed, each into a new cls instance made by
     * its no-arg constructor; malformed entries are logged and dropped.
     */
    public List<LogRecord> loadLogsFromPrefs(Class<? extends LogRecord> cls) {
        if (this.prefs == null) {
            return Collections.emptyList();
        }
        Map all = this.prefs.getAll();
        this.prefs.edit().clear().apply();
        if (all == null || all.isEmpty()) {
            return Collections.emptyList();
        }
        List<LogRecord> arrayList = new ArrayList(all.size());
        for (Object next : all.values()) {
            if (next instanceof String) {
                try {
                    LogRecord record = (LogRecord) cls.newInstance();
                    record.fromJson(new JSONObject((String) next));
                    arrayList.add(record);
                } catch (IllegalAccessException | InstantiationException | JSONException e) {
                    LogM.d(getTag(), "getLogsFromSharedPref() error: " + e.getMessage());
                }
            }
        }
        return arrayList;
    }

    /**
     * The threshold check happens before the record is queued. With a threshold of 10, the tenth
     * call aggregates the nine earlier records and resets the counter to 0, then queues the tenth
     * without counting it.
     */
    public void cacheLog(LogRecord record) {
        if (this.cachedLogCount.addAndGet(1) >= ConfigCache.getLogCacheThreshold()) {
            LogM.d(getTag(), "The number of cached logs reaches the threshold(" + ConfigCache.getLogCacheThreshold() + "), make aggregation.");
            aggregateLogToPrefs();
        }
        LogM.v(getTag(), "logCounter is " + this.cachedLogCount.get());
        String logKey = getLogKey(record);
        Queue queue = (Queue) this.logQueues.get(logKey);
        if (queue == null) {
            queue = new ConcurrentLinkedQueue();
            // putIfAbsent keeps a single queue per key if two threads create one at the same
            // moment.
            Queue existing = this.logQueues.putIfAbsent(logKey, queue);
            if (existing != null) {
                queue = existing;
            }
        }
        queue.add(record);
    }

    public void saveLogToPrefs(LogRecord record) {
        // A random key per call, so each record is stored as its own entry.
        String uuid = UUID.randomUUID().toString();
        String json = record.toJson().toString();
        if (!TextUtils.isEmpty(json) && this.prefs != null) {
            this.prefs.edit().putString(uuid, json).apply();
        }
    }

    public void aggregateLogToPrefs() {
        LogM.d(getTag(), "aggregateLogToSharePref()");
        // Cancelling the pending timer first and reposting in finally keeps one scheduled run at a
        // time. This holds whether the call came from the timer or from cacheLog, and also when
        // the method returns early on an empty map.
        this.handler.removeCallbacks(this.flushTask);
        try {
            if (this.logQueues.isEmpty()) {
                LogM.d(getTag(), "logQueueMap is empty.");
                return;
            }
            Map snapshot = new ConcurrentHashMap();
            for (String key : this.logQueues.keySet()) {
                Queue removed = this.logQueues.remove(key);
                if (removed != null) {
                    snapshot.put(key, removed);
                }
            }
            this.cachedLogCount.set(0);
            persistQueues(snapshot);
            // pushCount counts aggregations, not records. With a threshold of 10, every twentieth
            // aggregation triggers both immediate pushes and resets the count.
            if (this.pushCount.addAndGet(1) >= ConfigCache.getLogCacheThreshold() * 2) {
                LogM.d(getTag(), "The number of cached logs reaches 20, doPushImmediately.");
                ServiceLogPusher.pushImmediately();
                EventLogPusher.pushImmediately();
                this.pushCount.set(0);
            }
        } finally {
            Handler handler = this.handler;
            handler.postDelayed(this.flushTask, (long) FLUSH_DELAY_MS);
        }
    }

    /**
     * This only removes the pending run. The loop restarts if aggregateLogToPrefs is called again,
     * for example from cacheLog, since it reposts itself.
     */
    public void stopScheduledFlush() {
        this.handler.removeCallbacks(this.flushTask);
    }
}
