package com.huawei.hms.maps.provider.cache;

import com.huawei.hms.maps.foundation.cache.ErrorCodeCache;
import com.huawei.hms.maps.foundation.consts.ErrorCodes;
import com.huawei.hms.maps.foundation.consts.ResponseCode;
import com.huawei.hms.maps.foundation.dto.BaseResponseDTO;
import com.huawei.hms.maps.provider.client.tile.LayerTileReportClient;
import com.huawei.hms.maps.utils.LogM;

import java.util.List;
import java.util.concurrent.Callable;

import je.b_2;

import le.a_2;

import oe.c_2;

import pe.h_2;

import qe.j_2;

import ue.e_2;

/**
 * All report state is static, so the in-progress check applies across every instance.
 */
public class LayerTileReportCache {
    private static final String TAG = "LayerTileReportCache";

    public static b_2 reportSubscription;

    /**
     * "-1" marks a report in progress. Otherwise this holds the last return code, or "" before the
     * first report.
     */
    public static volatile String reportResult = "";

    public static final Object lock = new Object();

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

    /**
     * A call made while a report is in progress is dropped, and its tiles are not queued.
     */
    public final void reportTileIds(List tiles) {
        synchronized (lock) {
            if (isReporting()) {
                return;
            }
            disposeReport();
            TileReportTask reportTask = new TileReportTask(tiles);
            ie.b_2 source = new h_2(reportTask);
            j_2 scheduler = e_2.b;
            ie.b_2 scheduled = source.g(scheduler).i(scheduler).d(he.b_2.a());
            ReportResultConsumer resultConsumer = new ReportResultConsumer();
            ReportErrorConsumer errorConsumer = new ReportErrorConsumer();
            c_2 observer = new c_2(resultConsumer, errorConsumer);
            scheduled.e(observer);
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
            // Set before the request so isReporting returns true while waiting.
            reportResult = "-1";
            reportResult = requestTileReport(tiles);
            if (ErrorCodes.SUCCESS.equalsCode(reportResult)) {
                LogM.d(TAG, "reportFlowInfo reportResult success");
                // The callback fires only on success.
                if (callback != null) {
                    callback.onFinish();
                }
            } else {
                LogM.e(TAG, "reportFlowInfo reportResult err " + ErrorCodeCache.getErrorCode(reportResult).getMessage());
            }
            return reportResult;
        }

        public final String requestTileReport(List tiles) {
            BaseResponseDTO response = new LayerTileReportClient().reportTileInfos(tiles);
            if (response == null) {
                LogM.e(TAG, "response is null ");
                // A null response maps to the request-failed code so the "-1" marker is always
                // replaced.
                return ResponseCode.REQUEST_FAILED.getCode();
            }
            String returnCode = response.getReturnCode();
            LogM.d(TAG, "returnCode = " + returnCode);
            return returnCode;
        }
    }

    public static class ReportResultConsumer implements a_2 {
        public void onResult(String result) {
            reportResult = result;
            cancelReport();
        }

        @Override
        public void accept(Object o) {
            onResult((String) o);
        }
    }

    public static class ReportErrorConsumer implements a_2 {
        public void onError(Throwable throwable) {
            LogM.e(TAG, "tileIds report failed, errorMessage is " + throwable.getMessage());
            // Replacing "-1" here keeps a failed report from blocking later ones.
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
        if (reportSubscription != null && !reportSubscription.a()) {
            reportSubscription.dispose();
            reportSubscription = null;
            LogM.d(TAG, "disposable TileIdsReport");
        }
    }

    public interface ReportCallback {
        void onFinish();
    }
}
