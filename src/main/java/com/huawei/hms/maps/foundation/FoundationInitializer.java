/*
 * Registers the known error codes into ErrorCodeCache when the class is loaded, so code lookups
 * can resolve them before any init call. init starts the GRS address cache, the FoundationUtils
 * singleton and a global RxJava error handler, then starts the background system-parameter query.
 * Both caches it starts guard themselves against running twice, so repeated init calls do not
 * fetch twice while a cache remains initialized.
 */
package com.huawei.hms.maps.foundation;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.exceptions.UndeliverableException;

import com.huawei.hms.maps.foundation.cache.ErrorCodeCache;
import com.huawei.hms.maps.foundation.cache.GrsCache;
import com.huawei.hms.maps.foundation.cache.SysParamCache;
import com.huawei.hms.maps.foundation.consts.ErrorCodes;
import com.huawei.hms.maps.foundation.utils.FoundationUtils;
import com.huawei.hms.maps.utils.LogM;




public abstract class FoundationInitializer {
    static{
        // ErrorCodeCache keys each entry by its code string, so a later entry here with the same
        // code would replace an earlier one.
        ErrorCodeCache.registerErrorCode(ErrorCodes.SUCCESS);
        ErrorCodeCache.registerErrorCode(ErrorCodes.APP_INFO_INCOMPLETE);
        ErrorCodeCache.registerErrorCode(ErrorCodes.EXCEPTION_ERROR);
        ErrorCodeCache.registerErrorCode(ErrorCodes.CALL_LIMIT_EXCEEDED);
        ErrorCodeCache.registerErrorCode(ErrorCodes.APP_INFO_MISMATCH);
        ErrorCodeCache.registerErrorCode(ErrorCodes.ASSET_BALANCE_INSUFFICIENT);
        ErrorCodeCache.registerErrorCode(ErrorCodes.NO_VALID_ASSET_PLAN);

        ErrorCodeCache.registerErrorCode(ErrorCodes.RESPONSE_EMPTY);
        ErrorCodeCache.registerErrorCode(ErrorCodes.NETWORK_DISCONNECTED);
        ErrorCodeCache.registerErrorCode(ErrorCodes.NO_NETWORK);
        ErrorCodeCache.registerErrorCode(ErrorCodes.POOR_NETWORK);
        ErrorCodeCache.registerErrorCode(ErrorCodes.REQUEST_CANCELLED);
        ErrorCodeCache.registerErrorCode(ErrorCodes.REQUEST_TIMEOUT);
        ErrorCodeCache.registerErrorCode(ErrorCodes.TOO_MANY_RETRIES);
        ErrorCodeCache.registerErrorCode(ErrorCodes.NO_NETWORK_PRINT);
        ErrorCodeCache.registerErrorCode(ErrorCodes.DUPLICATE_PRINT);
        ErrorCodeCache.registerErrorCode(ErrorCodes.ILLEGAL_ARGUMENT);
        ErrorCodeCache.registerErrorCode(ErrorCodes.SSL_HANDSHAKE_FAILED);

        ErrorCodeCache.registerErrorCode(ErrorCodes.AUTH_APP_INFO_MISMATCH);
        ErrorCodeCache.registerErrorCode(ErrorCodes.APP_INFO_PARAM_EMPTY);
        ErrorCodeCache.registerErrorCode(ErrorCodes.NO_NETWORK_PERMISSION);
        ErrorCodeCache.registerErrorCode(ErrorCodes.PARAM_ERROR);
        ErrorCodeCache.registerErrorCode(ErrorCodes.AGCONNECT_CONFIG_ERROR);

        ErrorCodeCache.registerErrorCode(ErrorCodes.APP_ID_NOT_SPECIFIED);
        ErrorCodeCache.registerErrorCode(ErrorCodes.USAGE_RESTRICTED);
        ErrorCodeCache.registerErrorCode(ErrorCodes.API_KEY_CONFIG_ERROR);

        ErrorCodeCache.registerErrorCode(ErrorCodes.MAIN_THREAD_FORBIDDEN);
        ErrorCodeCache.registerErrorCode(ErrorCodes.INVALID_PARAMETER);
    }

    public FoundationInitializer(){

    }

    /**
     * Services come first so the GRS client exists before SysParamCache.initQuery begins its own
     * background fetch.
     */
    public static void init(){
        initServices();
        SysParamCache.initQuery();
    }

    public static void initServices(){
        // 初始化查询 Grs
        GrsCache.init();
        FoundationUtils.getInstance().init();
        // 初始化错误处理句柄
        initErrorHandler();
    }

    /**
     * RxJavaPlugins keeps a single process-wide error handler, so this call replaces any handler
     * set earlier. Errors RxJava cannot deliver then only produce a debug log line and do not
     * reach RxJava's default handling.
     */
    public static void initErrorHandler() {
        RxJavaPlugins.setErrorHandler(new Consumer(){
            public void accept(Throwable e)
            {
                if (e instanceof UndeliverableException) 
                {
                    // For an UndeliverableException, the wrapped cause is logged instead of the wrapper. A null cause
                    // logs as "null".
                    e = e.getCause();
                    LogM.d("FoundationHelper", "Undeliverable Exception = " + e);
                } 
                else 
                {
                    LogM.d("FoundationHelper", "unknown exception = " + e);
                }
            }

            // Consumer is used without a type argument, so this is the method RxJava calls; it
            // casts and forwards to the Throwable overload.
            @Override
            public void accept(Object t)
            {
                accept((Throwable) t);
            }
        });
    }
}
