/*
 * Queries the map data version on an io thread and delivers the answer on the main thread. Any
 * non-success return code counts as an error, and that makes the query retry. Each retry waits
 * five seconds. After three retries it sets status 1 in MapStyleManager and passes the error on.
 * The retry counter belongs to the DataVersionRetry made by each fetchDataVersion call.
 */
package com.huawei.hms.maps.provider.cache;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import org.reactivestreams.Publisher;

import com.huawei.hms.maps.foundation.consts.ErrorCodes;
import com.huawei.hms.maps.provider.client.dataversion.DataVersionClient;
import com.huawei.hms.maps.provider.client.dataversion.dto.QueryDataVersionResponseDTO;
import com.huawei.hms.maps.provider.util.MapStyleManager;
import com.huawei.hms.maps.utils.LogM;


import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;




/**
 * 获取数据版本
 */
public abstract class MapDataVersionCache {
    private static final String TAG = "MapDataVersionCache";

    public static Single fetchDataVersion() {
        DataVersionTask versionTask = new DataVersionTask();
        Single source = Single.fromCallable(versionTask);
        Scheduler scheduler = Schedulers.io();
        Single scheduled = source.subscribeOn(scheduler).unsubscribeOn(scheduler).observeOn(AndroidSchedulers.mainThread());
        DataVersionRetry retry = new DataVersionRetry();
        // Each retry resubscribes to the scheduled Single, so the callable and its network query
        // run again.
        return scheduled.retryWhen(retry);
    }

    public static class DataVersionTask implements Callable<QueryDataVersionResponseDTO> {

        @Override
        public QueryDataVersionResponseDTO call() {
            QueryDataVersionResponseDTO dto = DataVersionClient.queryDataVersion();
            // Throwing turns a bad return code into an error that the retry handler sees.
            if (!ErrorCodes.SUCCESS.equalsCode(dto.getReturnCode())) {
                LogM.e(TAG, "mapStyleVersion is invalid, start retry...");
                throw new IllegalArgumentException("get map style version invalid.");
            }
            return dto;
        }
    }

    public static class DataVersionRetry implements Function {
        /**
         * Counts failures across every resubscription of the Single returned by one
         * fetchDataVersion call.
         */
        public int retryCount = 0;

        public Flowable retryWhenFailed(Flowable errors) {
            // Each error becomes either a timer that triggers a resubscription or an error that
            // ends the Single.
            return errors.flatMap(error -> retryOrFail((Throwable) error));
        }

        @Override
        public Object apply(Object o) {
            return retryWhenFailed((Flowable) o);
        }

        // retries after a delay up to three times, then reports the failure
        public final Publisher retryOrFail(Throwable error) {
            // Incremented before the test, so errors 1 to 3 retry and the fourth ends it: four
            // queries in all, at least 15 s apart overall.
            if (++retryCount <= 3) {
                LogM.d(TAG, "Get map data version failed, retry counter :" + retryCount);
                TimeUnit unit = TimeUnit.MILLISECONDS;
                return Flowable.timer(5000L, TimeUnit.MILLISECONDS);
            }
            // The status is set before the error reaches subscribers.
            MapStyleManager.getInstance().setDataVersionStatus(1);
            return Flowable.error(error);
        }
    }
}
