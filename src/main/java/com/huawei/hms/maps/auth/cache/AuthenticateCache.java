/*
 * Runs map authentication through a process-wide singleton, caches the outcome in authInfo and
 * publishes it to listeners through AuthInfoPublisher. authenticate resets authInfo to
 * AUTHENTICATING, runs AuthenticateTask on the io scheduler and delivers results on the Android
 * main thread, and RetryHandler resubscribes after each RetryException. SuccessConsumer or
 * ErrorConsumer then stamps the end time, sets the final code, disposes the subscription, logs
 * through buildAuthLog and publishes again. While a run is in flight or after a success, further
 * authenticate calls only republish the cached record. Preferences keep the aaid, last provider,
 * political view and a deferred error message that is reported when a later run completes.
 */
package com.huawei.hms.maps.auth.cache;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import org.reactivestreams.Publisher;
import java.util.concurrent.TimeUnit;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.huawei.hms.maps.auth.auth.AuthClient;
import com.huawei.hms.maps.auth.auth.dto.AuthResponseDTO;
import com.huawei.hms.maps.auth.cache.dto.AuthCacheDto;
import com.huawei.hms.maps.foundation.cache.ContextDataCache;
import com.huawei.hms.maps.foundation.cache.ErrorCodeCache;
import com.huawei.hms.maps.foundation.consts.ClientErrorCodes;
import com.huawei.hms.maps.foundation.consts.ErrorCodes;
import com.huawei.hms.maps.foundation.consts.MapApiRequests;
import com.huawei.hms.maps.foundation.dto.ErrorCode;
import com.huawei.hms.maps.foundation.logpush.LogPushManager;
import com.huawei.hms.maps.foundation.logpush.dto.LogEventDto;
import com.huawei.hms.maps.foundation.utils.AkParamUtil;
import com.huawei.hms.maps.foundation.utils.PreferencesUtil;
import com.huawei.hms.maps.foundation.utils.RequestIdUtil;
import com.huawei.hms.maps.foundation.utils.SoVersionUtil;
import com.huawei.hms.maps.model.MapAuthInfo;
import com.huawei.hms.maps.provider.authdata.AuthInfoPublisher;
import com.huawei.hms.maps.utils.LogM;
import com.huawei.hms.maps.utils.MapsAdvUtil;

import java.util.concurrent.Callable;






public class AuthenticateCache {
    /**
     * Guards the check-then-start sequence in authenticate so that concurrent callers start at
     * most one run.
     */
    public final Object lock = new Object();

    /**
     * Subscription of the running authentication. cancelAuth disposes it and clears it.
     */
    public Disposable authDisposable;

    /**
     * Shared result record, written from the io thread and the main thread. Its fields hold other
     * values than their names: apiKey holds the political view, packageName the request id,
     * packageFingerprint the map provider, appId the default provider and status the retry count.
     * createTime and expireTime hold the start and end times.
     */
    public volatile AuthCacheDto authInfo = new AuthCacheDto();

    /**
     * Holds aaid, lastProvider, politicalView and lastErrorMsg.
     */
    public SharedPreferences lastProviderPrefs = PreferencesUtil.getSharedPreferences("com.huawei.hmsmap.lastProvider");

    /**
     * Returns an empty string when the value is absent or reading it fails.
     */
    public String getAaid(){
        String retAaid = "";
        try{
            retAaid = lastProviderPrefs.getString("aaid","");
        }catch (Exception e){
        }
        return retAaid;
    }

    /**
     * Failures are logged, not rethrown, both here and in removeAaid.
     */
    public void saveAaid(String aaid){
        try{
            lastProviderPrefs.edit().putString("aaid", aaid).apply();
        }catch (Exception e){
            LogM.e("AuthenticateCache","add aaid is Fail");
        }
    }

    public void removeAaid(){
        try{
            lastProviderPrefs.edit().remove("aaid").apply();
        }catch (Exception e){
            LogM.e("AuthenticateCache","remove aaid is Fail");
        }
    }
    /**
     * Double-checked: the first isAuthSettled test avoids taking the lock on the common path. The
     * second test, under the lock, stops two callers that both saw an unsettled state from
     * starting two runs. On every path the caller receives a publication of the current authInfo.
     */
    public final void authenticate() {
        if (isAuthSettled()) {
            notifyAuthInfo(authInfo);
            return;
        }
        synchronized (lock) {
            if (isAuthSettled()) {
                notifyAuthInfo(authInfo);
                return;
            }

            // Setting AUTHENTICATING here makes later calls treat the run as settled until one of
            // the consumers overwrites the code.
            resetAuthInfo();
            LogM.i("AuthenticateCache", "authenticate async");
            LogM.i("AuthenticateCache", "soVersion:" + SoVersionUtil.getSoVersion());
            authInfo.setValid(false);
            // Disposes any earlier subscription so only one run can deliver results into authInfo.
            cancelAuth();
            Single source = Single.fromCallable(new AuthenticateTask());
            // The work and its disposal run on io, while the consumers run on the Android main
            // thread.
            Single source1 = source.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            // retryWhen resubscribes to the callable each time RetryHandler's timer fires, so
            // AuthenticateTask.call runs again. An error emitted by the handler reaches
            // ErrorConsumer. A new RetryHandler is created for each run, so the count restarts at
            // zero.
            Single source2 = source1.retryWhen(new RetryHandler());
            ConsumerSingleObserver observer = new ConsumerSingleObserver(new SuccessConsumer(), new ErrorConsumer());
            source2.subscribe(observer);
            authDisposable = observer;
            // Publishes the AUTHENTICATING state, with the valid flag false, straight away and
            // before the async result arrives.
            notifyAuthInfo(authInfo);
        }
    }

    /**
     * Returns true for both the in-flight and the successful state, so only a failed or fresh
     * record lets authenticate start a new run.
     */
    public final boolean isAuthSettled() {
        if (ClientErrorCodes.AUTHENTICATING.equals(authInfo.getErrorCode())) {
            LogM.d("AuthenticateCache", "Waiting for authentication result.");
            return true;
        }
        if (ErrorCodes.SUCCESS.equals(authInfo.getErrorCode())) {
            LogM.d("AuthenticateCache", "Authenticate successful");
            return true;
        }
        return false;
    }

    /**
     * Sends a failure message stored earlier by ErrorConsumer as an AUTHENTICATE log event, then
     * blanks it so it is sent only once.
     */
    public final void reportLastError() {
        if (lastProviderPrefs != null) {
            String lastErrorMsg = lastProviderPrefs.getString("lastErrorMsg", "");
            if (!TextUtils.isEmpty(lastErrorMsg)) {
                logAuthFailure("AUTHENTICATE", lastErrorMsg, null);
                lastProviderPrefs.edit().putString("lastErrorMsg", "").apply();
            }
        }
    }

    /**
     * Gives each run a new request id and start time, and seeds the political view from the last
     * saved value, or an empty string if there is none.
     */
    public final void resetAuthInfo() {
        this.authInfo.setErrorCode(ClientErrorCodes.AUTHENTICATING);
        this.authInfo.setCreateTime(System.currentTimeMillis());
        String lastPoliticalView =
                lastProviderPrefs != null ? lastProviderPrefs.getString("politicalView", "") : "";
        this.authInfo.setApiKey(lastPoliticalView);
        this.authInfo.setAppId("0");
        this.authInfo.setPackageName(
                RequestIdUtil.createRequestId(MapApiRequests.LICENSE_AUTHENTICATE.getApiName()));
    }

    /**
     * A subscription that is already disposed is skipped, and in that case the field keeps its
     * reference. The field is cleared only after this method disposes it.
     */
    public final synchronized void cancelAuth() {
        if (authDisposable != null && !authDisposable.isDisposed()) {
            authDisposable.dispose();
            authDisposable = null;
            LogM.d("AuthenticateCache", "disposable authenticate");
        }
    }

    /**
     * Holder idiom: instance is created when InstanceHolder is first used, and JVM class
     * initialization makes that creation thread-safe.
     */
    public abstract static class InstanceHolder {
        public static final AuthenticateCache instance = new AuthenticateCache();

        public static AuthenticateCache getInstance() {
            return instance;
        }
    }

    public AuthenticateCache() {
    }

    public static AuthenticateCache getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Uses the access token when it is non-empty and falls back to the api key when it is empty. A
     * token longer than three characters yields its first three characters, while a token of one
     * to three characters yields an empty string. Example: the token abcdef gives abc.
     */
    public final String getAccessTokenPrefix() {
        String appKey;

        if (TextUtils.isEmpty(MapsAdvUtil.getAccessToken())) {
            appKey = ContextDataCache.getApiKey();
        } else {
            if (MapsAdvUtil.getAccessToken().length() > 3) {
                appKey = MapsAdvUtil.getAccessToken();
            } else {
                return "";
            }
        }

        return appKey.substring(0, 3);
    }

    /**
     * Builds one log line for the finished run, with costTime equal to end time minus start time.
     * Example: start 1000 and end 4500 give 3500. The success form returns early, so the masked
     * fingerprint and akparam parts, each shown as three characters plus asterisks, appear only on
     * failure lines.
     */
    public final String buildAuthLog() {
        long costTime = authInfo.getExpireTime() - authInfo.getCreateTime();
        StringBuilder authLog = new StringBuilder();
        if (ErrorCodes.SUCCESS.equals(authInfo.getErrorCode())) {
            authLog.append("Authenticate successful, mapProvider is ")
                    .append(authInfo.getPackageFingerprint())
                    .append(", politicalView is ")
                    .append(authInfo.getApiKey())
                    .append(", requestId is ")
                    .append(authInfo.getPackageName())
                    .append(", startTime is ")
                    .append(authInfo.getCreateTime())
                    .append(", endTime is ")
                    .append(authInfo.getExpireTime())
                    .append(", costTime(ms) is ")
                    .append(costTime)
                    .append(", retryCounter is ")
                    .append(authInfo.getStatus());
            return authLog.toString();
        } else {
            authLog.append("Authenticate failure, errorCode is ")
                    .append(authInfo.getErrorCode())
                    .append(", defaultMapProvider is ")
                    .append(authInfo.getAppId())
                    .append(", requestId is ")
                    .append(authInfo.getPackageName())
                    .append(", startTime is ")
                    .append(authInfo.getCreateTime())
                    .append(", endTime is ")
                    .append(authInfo.getExpireTime())
                    .append(", costTime(ms) is ")
                    .append(costTime)
                    .append(", retryCounter is ")
                    .append(authInfo.getStatus());
        }
        String certificateFp = ContextDataCache.getPackageFingerprint();
        if (TextUtils.isEmpty(certificateFp)) {
            authLog.append(", certificate fp is empty.");
        } else {
            authLog.append(", certificate fp is ").append(certificateFp.substring(0, 3)).append("*******");
        }


        if (AkParamUtil.isV2AkParam()) {
            authLog.append(", v2 akparam is ").append(getAccessTokenPrefix()).append("*******");
        }

        return authLog.toString();
    }

    /**
     * Publishes a snapshot of the given record. startAuthTime is the publication time, not the
     * run's start, providerType is always 0, and isSyncAuth carries the valid flag.
     */
    public final void notifyAuthInfo(AuthCacheDto authInfo) {
        MapAuthInfo authenticateInfo = new MapAuthInfo();
        authenticateInfo.sdkVersion(ContextDataCache.getSdkVersion())
                .identifyResult(authInfo.getErrorCode().getCode())
                .startAuthTime(System.currentTimeMillis())
                .politicalView(authInfo.getApiKey())
                .providerType("0")
                .requestId(authInfo.getPackageName())
                .isSyncAuth(authInfo.isValid());

        AuthInfoPublisher.publish(authenticateInfo);
    }

    /**
     * Pushes a log event to LogPushManager; e may be null.
     */
    public final void logAuthFailure(String apiName, String msg, Throwable e) {
        LogEventDto logDto = new LogEventDto();
        logDto.setApiName(apiName);
        logDto.setMessage(msg);
        logDto.setThrowable(e);
        LogPushManager.push(logDto);
    }

    /**
     * Performs one authentication request. It is called again on every retry.
     */
    public class AuthenticateTask implements Callable<AuthCacheDto> {

        public AuthenticateTask() {

        }

        @Override
        public AuthCacheDto call() {
            LogM.i("AuthenticateCache", "start authenticate");
            try {
                // Sends the request id set by resetAuthInfo, so every retry within one run shares
                // it.
                AuthResponseDTO authResp = AuthClient.authenticate(
                        AuthenticateCache.this.authInfo.getPackageName());

                // The result code is mapped to an ErrorCode and stored before the branches, so the
                // record reflects this attempt.
                ErrorCode errorCode = ErrorCodeCache.getErrorCode(authResp.getResultCode());
                AuthenticateCache.this.authInfo.setErrorCode(errorCode);
                if (ErrorCodes.SUCCESS.equals(errorCode)) {
                    String mapProvider = authResp.getMapProvider();
                    AuthenticateCache.this.authInfo.setPackageFingerprint(mapProvider);
                    String politicalView = authResp.getPoliticalView();
                    AuthenticateCache.this.authInfo.setApiKey(politicalView);
                    if (lastProviderPrefs != null) {
                        // Integer.parseInt throws for a non-numeric provider, and that exception
                        // lands in the catch below and is retried.
                        lastProviderPrefs.edit().putInt(
                                "lastProvider", Integer.parseInt(mapProvider)).apply();
                        lastProviderPrefs.edit().putString("politicalView", politicalView).apply();
                    }
                } else {
                    // Temporary error, need to retry
                    if (ClientErrorCodes.NETWORK_ERROR.equals(errorCode)
                            || ClientErrorCodes.ACCESS_TIMEOUT.equals(errorCode)
                            || ClientErrorCodes.INTERNAL_ERROR.equals(errorCode)) {
                        LogM.e("AuthenticateCache",
                                "NETWORK_ERROR or ACCESS_TIMEOUT or INTERNAL_ERROR occur, throw RetryException.");
                        throw new RetryException();
                    }

                    if (ClientErrorCodes.SHIELD_EXCEPTION.equals(errorCode)
                            || ErrorCodes.SIGNATURE_INVALID.equals(errorCode)) {
                        LogM.e("AuthenticateCache", "SHIELD_EXCEPTION or SIGNATURE_INVALID, throw RetryException.");
                        throw new RetryException();
                    }
                    // Any other code is not retried. The record carrying that code is returned and
                    // reaches SuccessConsumer.
                    LogM.e("AuthenticateCache", "other err occur,errorCode ： ." + errorCode);
                }
            } catch (Throwable e) {
                // This catch also receives the RetryException thrown above. Every failure
                // therefore ends with INTERNAL_ERROR recorded and a new RetryException wrapping
                // the cause, which RetryHandler treats as retryable.
                AuthenticateCache.this.authInfo.setErrorCode(ClientErrorCodes.INTERNAL_ERROR);
                LogM.e("AuthenticateCache", "authenticate error, throw RetryException.", e, false);
                throw new RetryException(e);
            }

            return AuthenticateCache.this.authInfo;
        }
    }

    // Retries up to 10 times, 5 seconds apart, when a RetryException occurs.
    public class RetryHandler implements Function {

        /**
         * Counts the RetryExceptions seen in this run. The value is copied into the record's
         * status so the log shows it.
         */
        public int retryCount;

        public RetryHandler() {
            this.retryCount = 0;
        }

        public Flowable withRetry(Flowable source) {
            // Each error emitted by retryWhen maps either to a timer, which resubscribes when it
            // fires, or to an error, which ends the Single.
            return source.flatMap(throwable -> handleRetryError((Throwable) throwable));
        }


        @Override
        public Object apply(Object flowableThrowable) {
            return this.withRetry((Flowable) flowableThrowable);
        }

        /**
         * Example: the eleventh RetryException raises retryCount to 11, which exceeds 10, so the
         * error passes on to ErrorConsumer. Any other throwable passes on at once without being
         * counted.
         */
        public final Publisher handleRetryError(Throwable t) {
            if (t instanceof RetryException) {
                retryCount++;
                if (retryCount <= 10) {
                    LogM.d("AuthenticateCache", "retry authenticate, counter: " + retryCount);
                    AuthenticateCache.this.authInfo.setStatus(this.retryCount);
                    return Flowable.timer(5000L, TimeUnit.MILLISECONDS);
                }
                LogM.e("AuthenticateCache",
                        "retry authenticate, counter: " + retryCount + "; Reached Max Authenticate Error Times");
            }
            return Flowable.error(t);
        }
    }

    public class SuccessConsumer implements Consumer {

        @Override
        public void accept(Object authInfo) {
            onAuthSuccess((AuthCacheDto) authInfo);
        }

        /**
         * Also reached for non-retryable failure codes returned by AuthenticateTask, so the code
         * copied here may be a failure, and buildAuthLog then writes the failure form.
         */
        public void onAuthSuccess(AuthCacheDto authInfo) {
            AuthenticateCache.this.authInfo.setExpireTime(System.currentTimeMillis());
            AuthenticateCache.this.authInfo.setErrorCode(authInfo.getErrorCode());
            // Disposes the finished subscription so a later authenticate starts from a clear
            // field.
            cancelAuth();
            LogM.i("AuthenticateCache", buildAuthLog());

            // Errors from listeners or reporting are caught and logged as
            // AUTHENTICATE_RESULT_NOTIFY so they do not escape the consumer. reportLastError sends
            // a message stored by an earlier failed run.
            try {
                // 回调给业务层
                AuthenticateCache.this.notifyAuthInfo(AuthenticateCache.this.authInfo);
                // 上报埋点
                reportLastError();
            } catch (Throwable e) {
                LogM.e("AuthenticateCache", "something wrong", e, false);
                AuthenticateCache.this.logAuthFailure(
                        "AUTHENTICATE_RESULT_NOTIFY", "something wrong", e);
            }

        }
    }

    public class ErrorConsumer implements Consumer {

        @Override
        public void accept(Object throwable) {
            onAuthError((Throwable) throwable);
        }

        /**
         * Reached once retries are exhausted or a non-retryable throwable arrives. The code
         * becomes NETWORK_ERROR, so isAuthSettled is false and the next authenticate starts a new
         * run.
         */
        public void onAuthError(Throwable e) {
            AuthenticateCache.this.authInfo.setExpireTime(System.currentTimeMillis());
            AuthenticateCache.this.authInfo.setErrorCode(ClientErrorCodes.NETWORK_ERROR);
            cancelAuth();
            String authLog = buildAuthLog();
            LogM.e("AuthenticateCache", authLog, e, false);
            try {
                // 回调给业务层
                AuthenticateCache.this.notifyAuthInfo(AuthenticateCache.this.authInfo);
                // 上报埋点
                if (lastProviderPrefs == null) {
                    return;
                }

                // A network error is not pushed now. Its log line is stored as lastErrorMsg, and
                // reportLastError sends it when a later run completes.
                if (ClientErrorCodes.NETWORK_ERROR.equals(
                        AuthenticateCache.this.authInfo.getErrorCode())) {
                    lastProviderPrefs.edit().putString("lastErrorMsg", authLog).apply();
                } else {
                    logAuthFailure("AUTHENTICATE", authLog, e);
                    reportLastError();
                }
            } catch (Throwable t) {
                LogM.e("AuthenticateCache", "something wrong", t, false);
                AuthenticateCache.this.logAuthFailure(
                        "AUTHENTICATE_RESULT_NOTIFY", "something wrong", t);
            }
        }
    }

    /**
     * Static entry point that runs authenticate on the singleton.
     */
    public static void startAuthenticate() {
        getInstance().authenticate();
    }

}
