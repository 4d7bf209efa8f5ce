/*
 * Sends a list of tile IDs to the server in the background, one report at a time across all
 * instances. submitReport marks the static reportResult as "-1" under reportLock. It then
 * subscribes a Single that runs TileIdsReportTask on the RxJava IO scheduler and delivers its
 * return code on the Android main thread. The callbacks store the final code, which ends the busy
 * state, and dispose the stored subscription.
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
import com.huawei.hms.maps.foundation.consts.ReturnCodes;
import com.huawei.hms.maps.foundation.dto.BaseResponseDTO;
import com.huawei.hms.maps.provider.client.tile.TileIdsReportClient;
import com.huawei.hms.maps.utils.LogM;

import java.util.List;
import java.util.concurrent.Callable;









public class TileIdsReportCache {
    private static final String TAG = "TileIdsReportCache";
    public static final Object reportLock = new Object();

    /**
     * Shared by all instances: "-1" while a report runs, otherwise the last return code.
     */
    public static volatile String reportResult = "";

    public static Disposable reportDisposable;

    public ReportListener listener = null;

    /**
     * Read by the task when it runs on the IO thread, not when the report is submitted.
     */
    public String tileVersion;

    public interface ReportListener {
        void onFinish();
    }

    public void setListener(ReportListener listener) {
        this.listener = listener;
    }

    public static void cancelReport() {
        if (reportDisposable != null && !reportDisposable.isDisposed()) {
            reportDisposable.dispose();
            reportDisposable = null;
            LogM.d(TAG, "disposable TileIdsReport");
        }
    }

    public static void resetReportState() {
        TileIdsReportCache.cancelReport();
    }

    // "-1" marks a report that is still running
    public static boolean isReporting() {
        if ("-1".equals(TileIdsReportCache.reportResult)) {
            LogM.w(TAG, "is reporting.");
            return true;
        }
        return false;
    }

    public void reportTileIds(
            final List tileIds,
            final String mapDataVersion) {
        this.tileVersion = mapDataVersion;
        submitReport(tileIds);
    }

    /**
     * Calls made while a report is running are dropped, not queued, so their tileIds are never
     * sent. Setting "-1" under the lock before subscribing makes a caller that enters right
     * afterwards see the busy state.
     */
    public final void submitReport(List tileIds) {
        synchronized (TileIdsReportCache.reportLock) {
            if (!TileIdsReportCache.isReporting()) {
                cancelReport();
                TileIdsReportCache.reportResult = "-1";
                TileIdsReportTask callable = new TileIdsReportTask(tileIds);
                Single source = Single.fromCallable(callable);
                Scheduler scheduler = Schedulers.io();
                Single pipeline = source
                        .subscribeOn(scheduler)
                        .unsubscribeOn(scheduler)
                        .observeOn(AndroidSchedulers.mainThread());
                ReportSuccessCallback successCallback = new ReportSuccessCallback();
                ReportFailureCallback failureCallback = new ReportFailureCallback();
                ConsumerSingleObserver subscription = new ConsumerSingleObserver(successCallback, failureCallback);
                pipeline.subscribe(subscription);
                reportDisposable = subscription;
            }
        }
    }

    public class TileIdsReportTask implements Callable<String> {

        public final List tileIds;

        public TileIdsReportTask(final List tilesId) {
            this.tileIds = tilesId;
        }

        @Override
        public String call() {
            // Runs on the IO thread, so the listener's onFinish is called there too, and only for
            // a success code.
            TileIdsReportCache.reportResult = "-1";
            TileIdsReportCache.reportResult = sendTileIds(tileIds);
            if (ErrorCodes.successCodes.contains(TileIdsReportCache.reportResult)) {
                LogM.d(TAG, "reportFlowInfo reportResult success");
                if (TileIdsReportCache.this.listener != null) {
                    TileIdsReportCache.this.listener.onFinish();
                }
            } else {
                LogM.e(TAG, "reportFlowInfo reportResult err "
                        + ErrorCodeCache.getErrorCode(TileIdsReportCache.reportResult).getDescription());
            }
            return TileIdsReportCache.reportResult;
        }

        public final String sendTileIds(List tileIds) {
            TileIdsReportClient tileIdsReportClient = new TileIdsReportClient();
            BaseResponseDTO tileIdsResponse = tileIdsReportClient.reportTileIdsDefault(tileIds, tileVersion);
            // A missing response becomes the unknown code, which is logged as a failure and still
            // clears the busy state.
            if (tileIdsResponse == null) {
                LogM.e(TAG, "response is null ");
                return ReturnCodes.unknownCode.getCode();
            }
            String reportReturnCode = tileIdsResponse.getReturnCode();
            LogM.d(TAG, "returnCode = " + reportReturnCode);
            return reportReturnCode;
        }
    }

    public static class ReportSuccessCallback implements Consumer {
        public void onReportResult(String reportResult) {
            // Runs on the main thread with the code call returned, then disposes the stored
            // subscription.
            TileIdsReportCache.reportResult = reportResult;
            TileIdsReportCache.resetReportState();
        }

        @Override
        public void accept(Object t) {
            onReportResult((String) t);
        }
    }

    public static class ReportFailureCallback implements Consumer {
        public void onReportError(Throwable throwable) {
            LogM.e(TAG, "tileIds report failed, errorMessage is " + throwable.getMessage());
            // An exception from the task would otherwise leave "-1" in place and block every later
            // report; the unknown code ends the busy state.
            TileIdsReportCache.reportResult = ReturnCodes.unknownCode.getCode();
            TileIdsReportCache.resetReportState();
        }

        @Override
        public void accept(Object t) {
            onReportError((Throwable) t);
        }
    }
}
