package com.huawei.hms.maps.adv.cache;

import com.huawei.hms.maps.auth.cache.AuthenticateCache;
import com.huawei.hms.maps.foundation.FoundationInitializer;
import com.huawei.hms.maps.foundation.cache.ContextDataCache;
import com.huawei.hms.maps.foundation.cache.GrsCache;
import com.huawei.hms.maps.utils.LogM;

import java.util.concurrent.Callable;

import je.b_2;

import oe.c_2;

import pe.h_2;

import camera.KeyManagerAdapter;

import ue.e_2;

public abstract class CacheInitializer {
    /**
     * A zero-length array used only as the monitor for initGrs.
     */
    public static final byte[] LOCK = new byte[0];
    public static b_2 disposable;

    /**
     * Does nothing when no query is held or a() is true; otherwise disposes the query and clears
     * the field. This method is not synchronized itself, so initGrs calls it under LOCK.
     */
    public static void disposeQuery() {
        b_2 current = disposable;
        if (current == null || current.a()) {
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

    /**
     * Any earlier query is disposed before the new one is built, so disposable only ever holds the
     * latest. The callable just runs GrsCache.init.
     */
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
            c_2 observer = new c_2(new KeyManagerAdapter(13), ne.b_2.d);
            new h_2(callable).g(e_2.b).i(e_2.b).d(he.b_2.a()).e(observer);
            disposable = observer;
        }
    }

    public static void initAllCaches(boolean enabled) {
        // Any Throwable here is only logged. A failure in FoundationInitializer.init also skips
        // the context log and authentication.
        try {
            FoundationInitializer.init();
            ContextDataCache.logCacheInfo();
            AuthenticateCache.startAuthenticate();
        } catch (Throwable e) {
            LogM.e("InitCache", "startAuth error!");
        }
    }
}
