/*
 * Sends a list of tile ids to a reporting service, at most one request at a time across all
 * instances. The static reportResult doubles as a busy flag: it is "-1" while a request runs and
 * otherwise holds the last return code. reportTileIds, under the static lock, refuses to start
 * while busy. Otherwise it disposes any old subscription, marks "-1" and runs TileReportTask on
 * the io scheduler. The result or error consumer then stores the final code on the main thread and
 * disposes. onFinish is called only on success, from the io thread inside the task.
 */
package com.huawei.hms.maps.provider.cache;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import com.huawei.hms.maps.foundation.cache.ErrorCodeCache;
import com.huawei.hms.maps.foundation.consts.ErrorCodes;
import com.huawei.hms.maps.foundation.consts.ResponseCode;
import com.huawei.hms.maps.foundation.dto.BaseResponseDTO;
import com.huawei.hms.maps.provider.client.tile.LayerTileReportClient;
import com.huawei.hms.maps.utils.LogM;

import java.util.List;
import java.util.concurrent.Callable;







public class LayerTileReportCache {
    private static final String TAG = "LayerTileReportCache";

    /**
     * Static, so one pending report is shared by all instances.
     */
    public static Disposable reportSubscription;

    /**
     * Volatile because io-thread tasks and main-thread consumers both write it.
     */
    public static volatile String reportResult = "";

    public static final Object lock = new Object();

    /**
     * Replaced on every report call, even one refused because a report is already running.
     */
    public ReportCallback callback = null;

    public static boolean isReporting() {
        if ("-1".equals(reportResult)) {
            LogM.w(TAG, "is reporting.");
            return true;
        }
        return false;
    }

    /**
     * Reports the given tile ids.
     *
     * @param tiles The tileIds
     * @param callback ReportCallback
     */
    public void report(List tiles, ReportCallback callback) {
        this.callback = callback;
        reportTileIds(tiles);
    }

    public final void reportTileIds(List tiles) {
        synchronized (lock) {
            if (isReporting()) {
                return;
            }
            disposeReport();
            // Set inside the lock before subscribing, so a second caller entering the lock sees
            // the report as busy.
            reportResult = "-1";
            TileReportTask reportTask = new TileReportTask(tiles);
            Single source = Single.fromCallable(reportTask);
            Scheduler scheduler = Schedulers.io();
            Single scheduled = source.subscribeOn(scheduler).unsubscribeOn(scheduler).observeOn(AndroidSchedulers.mainThread());
            ReportResultConsumer resultConsumer = new ReportResultConsumer();
            ReportErrorConsumer errorConsumer = new ReportErrorConsumer();
            ConsumerSingleObserver observer = new ConsumerSingleObserver(resultConsumer, errorConsumer);
            scheduled.subscribe(observer);
            reportSubscription = observer;
        }
    }

    public class TileReportTask implements Callable<String> {
        public final List tiles;

        public TileReportTask(List tiles) {
            this.tiles = tiles;
        }

        @Override
        public String call() {
            reportResult = "-1";
            // A null response becomes REQUEST_FAILED, which also clears the busy flag.
            reportResult = requestTileReport(tiles);
            if (ErrorCodes.SUCCESS.equalsCode(reportResult)) {
                LogM.d(TAG, "reportFlowInfo reportResult success");
                if (callback != null) {
                    callback.onFinish();
                }
            } else {
                // The message for the failed code is looked up in ErrorCodeCache.
                LogM.e(TAG, "reportFlowInfo reportResult err " + ErrorCodeCache.getErrorCode(reportResult).getMessage());
            }
            return reportResult;
        }

        public final String requestTileReport(List tiles) {
            BaseResponseDTO response = new LayerTileReportClient().reportTileInfos(tiles);
            if (response == null) {
                LogM.e(TAG, "response is null ");
                return ResponseCode.REQUEST_FAILED.getCode();
            }
            String returnCode = response.getReturnCode();
            LogM.d(TAG, "returnCode = " + returnCode);
            return returnCode;
        }
    }

    public static class ReportResultConsumer implements Consumer {
        public void onResult(String result) {
            // Stores the same code again on the main thread, then releases the subscription.
            reportResult = result;
            cancelReport();
        }

        @Override
        public void accept(Object o) {
            onResult((String) o);
        }
    }

    public static class ReportErrorConsumer implements Consumer {
        public void onError(Throwable throwable) {
            LogM.e(TAG, "tileIds report failed, errorMessage is " + throwable.getMessage());
            // A thrown error becomes REQUEST_FAILED, so the busy flag is cleared and the next
            // report can start.
            reportResult = ResponseCode.REQUEST_FAILED.getCode();
            cancelReport();
        }

        @Override
        public void accept(Object o) {
            onError((Throwable) o);
        }
    }

    public static void cancelReport() {
        disposeReport();
    }

    public static void disposeReport() {
        if (reportSubscription != null && !reportSubscription.isDisposed()) {
            reportSubscription.dispose();
            reportSubscription = null;
            LogM.d(TAG, "disposable TileIdsReport");
        }
    }

    public interface ReportCallback {
        void onFinish();
    }
}
