/*
 * Starts the SDK's caches. initGrs runs GrsCache.init on an RxJava io thread and delivers the
 * result on the Android main thread. initAllCaches runs foundation setup, a cache log and
 * authentication in sequence. The static disposable holds the pending GRS subscription, so each
 * initGrs call cancels the previous one before starting again.
 */
package com.huawei.hms.maps.adv.cache;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.internal.functions.Functions;

import com.huawei.hms.maps.auth.cache.AuthenticateCache;
import com.huawei.hms.maps.foundation.FoundationInitializer;
import com.huawei.hms.maps.foundation.cache.ContextDataCache;
import com.huawei.hms.maps.foundation.cache.GrsCache;
import com.huawei.hms.maps.utils.LogM;

import java.util.concurrent.Callable;




import camera.KeyManagerAdapter;


public abstract class CacheInitializer {
    /**
     * A zero-length array used as the monitor for initGrs.
     */
    public static final byte[] LOCK = new byte[0];
    public static Disposable disposable;

    public static void disposeQuery() {
        Disposable current = disposable;
        // Does nothing when no subscription is pending or it has already finished or been
        // cancelled; otherwise it cancels the subscription and clears the field.
        if (current == null || current.isDisposed()) {
            return;
        }
        disposable.dispose();
        disposable = null;
        LogM.d("InitCache", "disposable SysParamQuery");
    }

    public static boolean initFoundationCache() {
        GrsCache.init();
        return true;
    }

    public static void initGrs() {
        synchronized (LOCK) {
            LogM.d("InitCache", "Grs is not init, start init.");
            disposeQuery();
            Callable<Boolean> callable = new Callable<Boolean>() {
                @Override // java.util.concurrent.Callable
                public Boolean call() {
                    return Boolean.valueOf(CacheInitializer.initFoundationCache());
                }
            };
            // Functions.ON_ERROR_MISSING is the error handler, so failures reach
            // RxJavaPlugins.onError as OnErrorNotImplementedException.
            ConsumerSingleObserver observer = new ConsumerSingleObserver(new KeyManagerAdapter(13), Functions.ON_ERROR_MISSING);
            Single.fromCallable(callable).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
            disposable = observer;
        }
    }

    public static void initAllCaches(boolean enabled) {
        // Any Throwable from these three calls is logged and swallowed, and a failure skips the
        // calls after it.
        try {
            FoundationInitializer.init();
            ContextDataCache.logCacheInfo();
            AuthenticateCache.startAuthenticate();
        } catch (Throwable e) {
            LogM.e("InitCache", "startAuth error!");
        }
    }
}
