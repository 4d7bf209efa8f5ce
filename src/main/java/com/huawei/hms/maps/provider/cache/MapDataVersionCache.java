package com.huawei.hms.maps.provider.cache;

import com.huawei.hms.maps.foundation.consts.ErrorCodes;
import com.huawei.hms.maps.provider.client.dataversion.DataVersionClient;
import com.huawei.hms.maps.provider.client.dataversion.dto.QueryDataVersionResponseDTO;
import com.huawei.hms.maps.provider.util.MapStyleManager;
import com.huawei.hms.maps.utils.LogM;

import ie.b_2;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import pe.g_2;
import pe.h_2;
import pe.p_2;

import qe.j_2;

import ue.e_2;

/**
 * 获取数据版本
 */
public abstract class MapDataVersionCache {
    private static final String TAG = "MapDataVersionCache";

    /**
     * Each call builds a new retry handler, so every fetch gets its own retry count.
     */
    public static b_2 fetchDataVersion() {
        DataVersionTask versionTask = new DataVersionTask();
        b_2 source = new h_2(versionTask);
        j_2 scheduler = e_2.b;
        g_2 scheduled = source.g(scheduler).i(scheduler).d(he.b_2.a());
        DataVersionRetry retry = new DataVersionRetry();
        return new p_2(scheduled, retry, 2);
    }

    public static class DataVersionTask implements Callable<QueryDataVersionResponseDTO> {

        @Override
        public QueryDataVersionResponseDTO call() {
            QueryDataVersionResponseDTO dto = DataVersionClient.queryDataVersion();
            // A non-success code is thrown so the retry handler treats it as a failure.
            if (!ErrorCodes.SUCCESS.equalsCode(dto.getReturnCode())) {
                LogM.e(TAG, "mapStyleVersion is invalid, start retry...");
                throw new IllegalArgumentException("get map style version invalid.");
            }
            return dto;
        }
    }

    public static class DataVersionRetry implements le.b_2 {
        public int retryCount = 0;

        public b_2 retryWhenFailed(b_2 errors) {
            return errors.b(error -> retryOrFail((Throwable) error));
        }

        @Override
        public Object apply_2(Object o) {
            return retryWhenFailed((b_2) o);
        }

        // retries after a delay up to three times, then reports the failure
        public final ie.e_2 retryOrFail(Throwable error) {
            // Failures 1 to 3 retry, so the query runs at most four times. The fourth failure sets
            // data version status 1 and passes the error on.
            if (++retryCount <= 3) {
                LogM.d(TAG, "Get map data version failed, retry counter :" + retryCount);
                TimeUnit unit = TimeUnit.MILLISECONDS;
                return b_2.h(5000L);
            }
            MapStyleManager.getInstance().setDataVersionStatus(1);
            return b_2.a(error);
        }
    }
}
