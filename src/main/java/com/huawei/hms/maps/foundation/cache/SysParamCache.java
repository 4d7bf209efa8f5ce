/*
 * Holds system parameters fetched from the server in static fields that start with defaults.
 * initQuery starts a single background fetch through SysParamClient on the io scheduler, and the
 * result is handled on the Android main thread. The success handler parses the parameters into the
 * fields and releases the subscription. The error handler also clears the initialized flag, so the
 * next load call starts a new fetch. The load methods trigger the fetch if needed and then return
 * the current value at once, without waiting for it.
 */
package com.huawei.hms.maps.foundation.cache;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import android.text.TextUtils;

import com.huawei.hms.maps.foundation.client.sysparam.dto.QuerySysParamResponseDTO;
import com.huawei.hms.maps.foundation.client.sysparam.dto.SystemParamDTO;
import com.huawei.hms.maps.foundation.consts.ErrorCodes;
import com.huawei.hms.maps.utils.LogM;

import java.util.List;





import tb.SysParamClient;


public abstract class SysParamCache {
    /**
     * Stays null until a non-empty petalMapsWebsiteUrl parameter arrives.
     */
    public static String websiteUrl;
    public static int mapReportBatchNum;
    public static int mapReportWaitDuration;
    public static Boolean vectorCdnEnable;
    /**
     * The running fetch's observer, kept so disposeQuery can cancel it. It is null when no fetch
     * is tracked.
     */
    public static Disposable sysParamQuery;
    public static final byte[] initLock = new byte[0];
    /**
     * Volatile so the check before the lock in initQuery sees writes made on other threads.
     */
    public static volatile boolean initialized;
    static {
        // Defaults used until the server sends positive values: a batch of 10 and a wait of 60000
        // ms, which is 60 s.
        SysParamCache.mapReportBatchNum = 10;
        SysParamCache.mapReportWaitDuration = 60000;
        SysParamCache.vectorCdnEnable = true;
    }

    public static void applySystemParams(List list) {
        SysParamCache.parseSystemParams(list);
    }

    public static int getMapReportWaitDuration() {
        return SysParamCache.mapReportWaitDuration;
    }

    public static Boolean getVectorCdnEnable() {
        return SysParamCache.vectorCdnEnable;
    }

    public static String getWebsiteUrl() {
        return SysParamCache.websiteUrl;
    }

    public static void resetQuery() {
        disposeQuery();
    }

    /**
     * The fetch is asynchronous, so the first call still returns the default of 10, and a fetched
     * value appears only on a later call.
     */
    public static int loadMapReportBatchNum() {
        initQuery();
        return SysParamCache.mapReportBatchNum;
    }

    public static int loadMapReportWaitDuration() {
        initQuery();
        return SysParamCache.mapReportWaitDuration;
    }

    public static Boolean loadVectorCdnEnable() {
        initQuery();
        return SysParamCache.vectorCdnEnable;
    }

    /**
     * Double-checked: the unlocked check skips the monitor once a fetch has started, and the
     * second check stops two threads from both starting one. initialized is set right after
     * subscribing, and only the error handler clears it.
     */
    public static void initQuery() {
        if (initialized) {
            return;
        }
        synchronized(initLock) {
            if (initialized) {
                return;
            }

            LogM.d("SysParamCache", "sysParamClient is not init, start init.");
            // Cancels any fetch still tracked before a new one replaces the reference.
            disposeQuery();

            SysParamClient sysParamClient = new SysParamClient(1);
            // Single.fromCallable treats the client as a Callable, so its call runs on the io
            // thread when subscribed.
            Single observable = Single.fromCallable(sysParamClient);
            ConsumerSingleObserver observer = new ConsumerSingleObserver(new SysParamCache.SysParamSuccessHandler(), new SysParamCache.SysParamErrorHandler());
            // Because of observeOn, both handlers, and so every write from parseSystemParams, run
            // on the main thread.
            observable
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer);
            sysParamQuery = observer;

            initialized = true;
        }
    }

    /**
     * The reference is cleared only when it was still active. An already disposed observer stays
     * referenced and is skipped next time.
     */
    public static void disposeQuery() {
        if ((sysParamQuery != null) && !sysParamQuery.isDisposed()) {
            sysParamQuery.dispose();
            sysParamQuery = null;
            LogM.d("SysParamCache", "disposable SysParamQuery");
        }
    }

    public static int getMapReportBatchNum() {
        return SysParamCache.mapReportBatchNum;
    }

    /**
     * Each parameter is applied on its own: a NumberFormatException skips only that entry, and
     * later entries are still read. Unknown keys are logged and ignored.
     */
    public static void parseSystemParams(List list) {
        for (SystemParamDTO param : (List<SystemParamDTO>) list) {
            String key = param.getKey();
            String value = param.getValue();
            try {
                switch (key) {
                    case "petalMapsWebsiteUrl":
                        if (!TextUtils.isEmpty(value)) {
                            SysParamCache.websiteUrl = value;
                        }
                        break;
                    // The server sends seconds. "30" becomes 30000 ms, while zero or negative
                    // values keep the current duration.
                    case "MapApiUsageWaitDuration": {
                        int waitDuration = Integer.parseInt(value);
                        if (waitDuration > 0) {
                            SysParamCache.mapReportWaitDuration = waitDuration * 1000;
                        }
                        break;
                    }
                    case "MapApiUsageBatchNum": {
                        int batchNum = Integer.parseInt(value);
                        if (batchNum > 0) {
                            SysParamCache.mapReportBatchNum = batchNum;
                        }
                        break;
                    }
                    // "1" sets true, any other non-empty value sets false, and an empty value
                    // keeps the current setting.
                    case "vectorCdnEnable":
                        if (!TextUtils.isEmpty(value)) {
                            SysParamCache.vectorCdnEnable = Boolean.valueOf(value.equals("1"));
                        }
                        break;
                    default:
                        LogM.w("SysParamCache", "unknown params " + key);
                        break;
                }
            } 
            catch (NumberFormatException e) {
                LogM.e(
                        "SysParamCache",
                        "query system param failed. parse failed. NumberFormatException : " + e.getMessage());
            }
        }
    }

    /**
     * Returns its argument so it can be used inside an expression.
     */
    public static boolean setInitialized(boolean isInitialized) {
        SysParamCache.initialized = isInitialized;
        return isInitialized;
    }

    public static class SysParamSuccessHandler implements Consumer {
        public SysParamSuccessHandler() {
        }

        /**
         * A non-success return code only logs. initialized stays true and the subscription stays
         * referenced, so later load calls do not fetch again.
         */
        public void accept(QuerySysParamResponseDTO queryResponse) {
            String returnCode = queryResponse.getReturnCode();
            if(!ErrorCodes.SUCCESS.matches(returnCode)) {
                LogM.e("SysParamCache", "query system param failed. returnCode : " + returnCode + " , returnDesc : " + queryResponse.getReturnDesc());
                return;
            }

            applySystemParams(queryResponse.getSystemParams());
            LogM.d("SysParamCache", "param cache ,mapReportBatchNum: " + SysParamCache.getMapReportBatchNum() + " , mapReportWaitDuration: " + SysParamCache.getMapReportWaitDuration() + " , VectorCdnEnable: " + SysParamCache.getVectorCdnEnable() + " , petalMapsWebsiteUrl : " + SysParamCache.getWebsiteUrl() );
            // The fetch has finished, so this only drops the observer reference. initialized stays
            // true, so the parameters are not fetched again.
            resetQuery();
        }

        @Override
        public void accept(Object response) {
            // Consumer is used without a type argument, so RxJava calls this method, which casts
            // and forwards to the typed overload.
            this.accept(((QuerySysParamResponseDTO)response));
        }
    }
    public static class SysParamErrorHandler implements Consumer {
        public SysParamErrorHandler() {
        }

        /**
         * Clearing initialized before dropping the observer lets the next initQuery or load call
         * start a new fetch.
         */
        public void accept(Throwable error) {
            LogM.e("SysParamCache", "errorMessage is " + error.getMessage());
            SysParamCache.setInitialized(false);
            resetQuery();
        }

        @Override
        public void accept(Object error) {
            this.accept(((Throwable)error));
        }
    }
}
