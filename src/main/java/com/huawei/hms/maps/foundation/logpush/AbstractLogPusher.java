/*
 * Base for analytics log pushers that forward BI events (type 0) and OPS events (type 1) to
 * HmsHiAnalyticsUtils once it has been initialised. State is static and shared by every subclass
 * instance: the initialised flag, a single-thread executor that runs initialisation, and two maps
 * of per-eventId queues holding events reported before initialisation. Constructing any pusher
 * queues an init attempt. reportEvent checks a privacy gate, then either forwards directly after
 * replaying the held-back queues or stores the event for later. doPushImmediately replays held
 * events and asks the library to upload, and buildCommonParams builds the shared parameter map for
 * a LogRecord.
 */
package com.huawei.hms.maps.foundation.logpush;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.huawei.hms.hatool.HmsHiAnalyticsUtils;
import com.huawei.hms.maps.foundation.cache.ContextDataCache;
import com.huawei.hms.maps.foundation.cache.GrsCache;
import com.huawei.hms.maps.foundation.logpush.dto.LogRecord;
import com.huawei.hms.maps.foundation.utils.PrivacyConfig;
import com.huawei.hms.maps.foundation.utils.PrivacyUtil;
import com.huawei.hms.maps.foundation.utils.VersionUtil;
import com.huawei.hms.maps.utils.LogM;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class AbstractLogPusher {
    /**
     * Events of type 0 reported before initialisation, grouped by eventId. Each queue keeps report
     * order and is drained by flushPendingEvents.
     */
    public static Map<String, Queue<LinkedHashMap<String, String>>> pendingBiEvents = new ConcurrentHashMap();
    public static Map<String, Queue<LinkedHashMap<String, String>>> pendingOpsEvents = new ConcurrentHashMap();
    /**
     * One core and one max thread with an unbounded queue, so submitted init attempts run one
     * after another, never in parallel.
     */
    public static final ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue());
    /**
     * Set only by initHiAnalytics after the init call and never reset in this class; every
     * forwarding method checks it first.
     */
    public static boolean initialized;

    public abstract String getTag();

    /**
     * Every new instance schedules an init attempt while the flag is false, so a failed attempt is
     * retried the next time any pusher is constructed.
     */
    public AbstractLogPusher() {
        if (!isInitialized()) {
            executor.execute(AbstractLogPusher::initHiAnalytics);
        }
    }

    /**
     * Initialises only when an application context exists and GrsCache returns a non-empty
     * analytics address. Otherwise it returns quietly, leaving the flag false, and events keep
     * accumulating in the pending maps.
     */
    public static void initHiAnalytics() {
        if (!isInitialized()) {
            LogM.i("AbstractLogPusher", "initHiAnalytics()");
            if (ContextDataCache.getApplicationContext() != null) {
                String queryHiAnalyticsAddress = GrsCache.queryHiAnalyticsAddress();
                if (!TextUtils.isEmpty(queryHiAnalyticsAddress)) {
                    HmsHiAnalyticsUtils.init(ContextDataCache.getApplicationContext(), false, false, false, queryHiAnalyticsAddress, "com.huawei.hwid");
                    initialized = true;
                }
            }
        }
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public void reportOpsEvent(String eventId, LinkedHashMap<String, String> valueMap) {
        reportEvent(1, eventId, valueMap);
    }

    /**
     * An empty eventId is rejected, and nothing is stored or sent when the privacy gate refuses.
     * When initialised, held-back events are replayed first so they reach the library before this
     * newer one.
     */
    public void reportEvent(int eventType, String eventId, LinkedHashMap<String, String> valueMap) {
        if (TextUtils.isEmpty(eventId)) {
            LogM.e(getTag(), "eventId is null or empty.");
        } else if (isLogPushAllowed(ContextDataCache.getContext().getApplicationContext())) {
            if (isInitialized()) {
                flushPendingEvents();
                LogM.d(getTag(), "analyticsInstance.onEvent(), reportType is " + (eventType == 0 ? "REPORT_TYPE_BI" : "REPORT_TYPE_OPS") + ", eventId is " + eventId + ", valueMap.size() is " + valueMap.size());
                onEvent(eventType, eventId, valueMap);
            } else {
                // Events are held back until HiAnalytics has been initialised
                Queue queue;
                // Only types 0 and 1 are held back. Any other type is logged and dropped while
                // uninitialised, though once initialised it is passed straight to onEvent.
                if (eventType != 0) {
                    if (eventType != 1) {
                        LogM.d("AbstractLogPusher", "eventType is other");
                    } else {
                        queue = (Queue) pendingOpsEvents.get(eventId);
                        if (queue == null) {
                            queue = new ConcurrentLinkedQueue();
                            pendingOpsEvents.put(eventId, queue);
                        }
                        queue.add(valueMap);
                    }
                } else {
                    queue = (Queue) pendingBiEvents.get(eventId);
                    if (queue == null) {
                        queue = new ConcurrentLinkedQueue();
                        pendingBiEvents.put(eventId, queue);
                    }
                    queue.add(valueMap);
                }
                LogM.w(getTag(), "analyticsInstance is not init.");
            }
        } else {
            LogM.w(getTag(), "log push is not allow.");
        }
    }

    /**
     * When uninitialised this only logs, and held-back events stay queued until a later call finds
     * the flag set.
     */
    public void doPushImmediately() {
        if (isInitialized()) {
            flushPendingEvents();
            onReport();
            LogM.d(getTag(), "doPushImmediately() successfully.");
            return;
        }
        LogM.w(getTag(), "analyticsInstance is not init.");
    }

    public final void onReport() {
        if (isInitialized()) {
            LogM.d("AbstractLogPusher", "analyticsInstance.onReport");
            HmsHiAnalyticsUtils.onReport();
            return;
        }
        LogM.d("AbstractLogPusher", "onReport HA init is false");
    }

    public final void onEvent(int eventType, String eventId, LinkedHashMap<String, String> valueMap) {
        if (isInitialized()) {
            LogM.d("AbstractLogPusher", "analyticsInstance.onEvent");
            HmsHiAnalyticsUtils.onEvent(eventType, eventId, valueMap);
            return;
        }
        LogM.d("AbstractLogPusher", "onEvent HA init is false");
    }

    /**
     * Each map is copied and then cleared before replaying, so replay works from the copy. Within
     * an eventId, events keep report order, but ConcurrentHashMap gives no order across eventIds.
     * BI events are replayed before OPS events.
     */
    public final void flushPendingEvents() {
        if (!(pendingBiEvents.isEmpty())) {
            Map<String, Queue<LinkedHashMap<String, String>>> snapshot = new ConcurrentHashMap<>(pendingBiEvents);
            pendingBiEvents.clear();
            for (Map.Entry<String, Queue<LinkedHashMap<String, String>>> entry : snapshot.entrySet()) {
                LogM.d(getTag(), "analyticsInstance.onEvent(), reportType is REPORT_TYPE_BI, eventId is " + entry.getKey() + ", valueMap.size() is " + entry.getValue().size());
                for (LinkedHashMap<String, String> valueMap : entry.getValue()) {
                    onEvent(0, entry.getKey(), valueMap);
                }
            }
        }
        if (!(pendingOpsEvents.isEmpty())) {
            Map<String, Queue<LinkedHashMap<String, String>>> snapshot = new ConcurrentHashMap<>(pendingOpsEvents);
            pendingOpsEvents.clear();
            for (Map.Entry<String, Queue<LinkedHashMap<String, String>>> entry : snapshot.entrySet()) {
                LogM.d(getTag(), "analyticsInstance.onEvent(), reportType is REPORT_TYPE_OPS, eventId is " + entry.getKey() + ", valueMap.size() is " + entry.getValue().size());
                for (LinkedHashMap<String, String> valueMap : entry.getValue()) {
                    onEvent(1, entry.getKey(), valueMap);
                }
            }
        }
    }

    /**
     * Returns end minus start as an int, or 0 when the difference does not fit. For example, start
     * 0 and end 3000000000 gives 0 with a warning, while start 10 and end 4 gives -6, since
     * negatives in range are kept.
     */
    public int durationMillis(long start, long end) {
        long duration = end - start;
        if (duration <= 2147483647L && duration >= -2147483648L) {
            return (int) duration;
        }
        LogM.w(getTag(), "duration is out of integer range, using 0. start is " + start + ", end is " + end);
        return 0;
    }

    /**
     * Seven fixed keys come first, in insertion order. ext and extra_01 to extra_05 are added
     * here, and extra_06 to extra_10 in addExtraParams, each only when the record is non-null and
     * the value is set. A null record yields just the seven fixed keys.
     */
    public LinkedHashMap<String, String> buildCommonParams(LogRecord record) {
        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap();
        linkedHashMap.put("package", ContextDataCache.getPackageName());
        linkedHashMap.put("appId", ContextDataCache.getAppId());
        linkedHashMap.put("version", VersionUtil.getVersion());
        linkedHashMap.put("service", "hmsmap");
        linkedHashMap.put("sdkVersion", ContextDataCache.getSdkVersion());
        linkedHashMap.put("apiLevel", String.valueOf(Build.VERSION.SDK_INT));
        linkedHashMap.put("mapProvider", "0");
        if (record != null && record.getExt() != null) {
            linkedHashMap.put("ext", record.getExt().toString());
        }
        if (record != null && !TextUtils.isEmpty(record.getExtra01())) {
            linkedHashMap.put("extra_01", record.getExtra01());
        }
        if (record != null && !TextUtils.isEmpty(record.getExtra02())) {
            linkedHashMap.put("extra_02", record.getExtra02());
        }
        if (record != null && !TextUtils.isEmpty(record.getExtra03())) {
            linkedHashMap.put("extra_03", record.getExtra03());
        }
        if (record != null && !TextUtils.isEmpty(record.getExtra04())) {
            linkedHashMap.put("extra_04", record.getExtra04());
        }
        if (record != null && !TextUtils.isEmpty(record.getExtra05())) {
            linkedHashMap.put("extra_05", record.getExtra05());
        }
        addExtraParams(linkedHashMap, record);
        return linkedHashMap;
    }

    public final void addExtraParams(LinkedHashMap<String, String> linkedHashMap, LogRecord record) {
        if (record != null && !TextUtils.isEmpty(record.getExtra06())) {
            linkedHashMap.put("extra_06", record.getExtra06());
        }
        if (record != null && !TextUtils.isEmpty(record.getExtra07())) {
            linkedHashMap.put("extra_07", record.getExtra07());
        }
        if (record != null && !TextUtils.isEmpty(record.getExtra08())) {
            linkedHashMap.put("extra_08", record.getExtra08());
        }
        if (record != null && !TextUtils.isEmpty(record.getExtra09())) {
            linkedHashMap.put("extra_09", record.getExtra09());
        }
        if (record != null && !TextUtils.isEmpty(record.getExtra10())) {
            linkedHashMap.put("extra_10", record.getExtra10());
        }
    }

    /**
     * With the privacy check disabled, pushing is allowed even for a null context. With it
     * enabled, a null context denies, and otherwise the stored consent decides.
     */
    public boolean isLogPushAllowed(Context context) {
        if (!PrivacyConfig.isPrivacyCheckEnabled()) {
            return true;
        }
        if (context == null) {
            return false;
        }
        return PrivacyUtil.isLogPushAgreed(context);
    }
}
