/*
 * Static cache of service URLs that GrsClient resolves for the full-SDK service, with each address
 * read from the result map under a policy key. init sets up the client once and refreshes the URLs
 * in the background. The query methods fetch synchronously only when their cached value is empty.
 * setCountryCodeListener clears the cached addresses and marks a pending country change. The next
 * non-empty server address then fires the listener once through onServerAddressChanged. Shared
 * state is guarded by initLock for init and country changes, serverLock for server-address
 * lookups, and the class monitor for onServerAddressChanged.
 */
package com.huawei.hms.maps.foundation.cache;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.core.SingleOnSubscribe;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.internal.functions.Functions;

import android.text.TextUtils;

import com.huawei.hms.framework.network.grs.IQueryUrlsCallBack;
import com.huawei.hms.maps.foundation.client.GrsClient;
import com.huawei.hms.maps.foundation.utils.CountryCodeUtils;
import com.huawei.hms.maps.utils.LogM;


import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;


public abstract class GrsCache {
    /**
     * Zero-length arrays used only as monitors: initLock for init and setCountryCodeListener,
     * serverLock for the server-address paths.
     */
    public static final byte[] initLock = new byte[0];
    public static final byte[] serverLock = new byte[0];
    static final String FULL_SDK_SERVICE = "com.huawei.hms.map.fullsdk";
    /**
     * Keys in the GRS result map: TILE is the CDN address, ROOT the server address, HIANALYTICS,
     * LAYERTILE and MAPSTYLE the other endpoints.
     */
    static final String GRS_CDN_POLICY = "TILE";
    private static final String GRS_PORTAL_POLICY = "ROOT";

    private static final String GRS_HI_ANALYTICS_POLICY = "HIANALYTICS";
    private static final String GRS_COPYRIGHT_POLICY = "LAYERTILE";

    private static final String GRS_MAP_STYLE_POLICY="MAPSTYLE";
    public static volatile String serverAddress = null;
    public static volatile String cdnAddress = null;
    /**
     * Gets the current CDN address added only while a country change is pending. clearCache does
     * not empty it; only clearCdnUrls does.
     */
    public static volatile CopyOnWriteArraySet cdnUrls = new CopyOnWriteArraySet();
    public static volatile CountryCodeListener countryCodeListener;

    /**
     * Gains every non-empty server address seen by onServerAddressChanged. Nothing in this class
     * removes entries.
     */
    public static volatile Set serverAddresses = new HashSet();
    public static volatile boolean newCountryCode = false;

    public static String hiAnalyticsAddress = null;
    public static String copyrightAddress = null;
    public static String mapStyleAddress = null;
    public static String  ucsAddress = null;
    public static String cachedAddress = null;
    public static boolean initialized = false;

    /**
     * 刷新
     * */
    public static void refreshGrsUrls(){
        queryGrsUrls();
    }

    public static String getCdnAddress(){
        return cdnAddress;
    }

    public static String getServerAddress() {
        return serverAddress;
    }

    public static boolean isNewCountryCode() {
        return newCountryCode;
    }

    public static String getCachedCdnAddress() {
        return cdnAddress;
    }

    /**
     * serverLock covers only issuing the async request, and the callback writes through the
     * setters to the volatile fields. A null or empty result changes nothing.
     */
    public static void queryGrsUrls(){
        synchronized(serverLock)
        {
            GrsClient.queryUrlsAsync(FULL_SDK_SERVICE, new IQueryUrlsCallBack() {
                @Override
                public void onCallBackSuccess(Map map) {
                    if (map == null || map.isEmpty()) {
                        return;
                    }
                    String cdn = (String) map.get(GRS_CDN_POLICY);
                    // A non-empty TILE entry is always preferred over any fallback.
                    if(!TextUtils.isEmpty(cdn)){
                        setCdnAddress(cdn);
                    } else {
                        // Without a TILE entry, the CDN falls back to the server address from this
                        // response, else the cached one, which may still be null.
                        String portal = (String) map.get(GRS_PORTAL_POLICY);
                        setCdnAddress(TextUtils.isEmpty(portal) ? getServerAddress() : portal);
                        LogM.w("GrsCache", "query cnd url from grs failed, use server address");
                    }
                    // The new CDN address is recorded only while a country change is still
                    // pending, that is, before the listener has fired.
                    if(isNewCountryCode()){
                        cdnUrls.add(getCdnAddress());
                    }
                    // The server address is replaced only when ROOT is present.
                    // onServerAddressChanged may then fire and clear the country-code listener.
                    if (!TextUtils.isEmpty((String) map.get(GRS_PORTAL_POLICY))) {
                        setServerAddress((String) map.get(GRS_PORTAL_POLICY));
                        onServerAddressChanged();
                    }
                }

                @Override
                public void onCallBackFail(int errorCode) {
                    // A failed async query leaves every cached address as it was.
                    LogM.e("GrsCache", "onCallBackFai end");

                }
            });
        }
    }

    public static String getCachedServerAddress() {
        return serverAddress;
    }

    /**
     * Only the single addresses are reset. cdnUrls, serverAddresses, newCountryCode and the
     * listener are kept.
     */
    public static void clearCache() {
        serverAddress = null;
        cdnAddress = null;
        mapStyleAddress = null;
        hiAnalyticsAddress = null;
        cachedAddress = null;
        copyrightAddress = null;
        ucsAddress = null;
    }

    public static void clearCdnUrls() {
        cdnUrls.clear();
    }

    /**
     * Synchronized on the class monitor, not serverLock, so it also serializes calls coming from
     * async callbacks. An empty address returns early, leaving a pending listener armed for a
     * later call.
     */
    public static synchronized void onServerAddressChanged() {
        LogM.d("GrsCache", "serverAddress:" + serverAddress);
        if (TextUtils.isEmpty(serverAddress)) {
            return;
        }
        serverAddresses.add(serverAddress);
        // The listener fires once a non-empty server address is known while a country change is
        // pending. The listener fires once, then is dropped.
        if (newCountryCode && countryCodeListener != null) {
            LogM.i("GrsCache", "reset setNewCountryCode value");
            countryCodeListener.onCountryCodeChanged();
            newCountryCode = false;
            countryCodeListener = null;
        }
    }

    /**
     * Returns "" before init. Otherwise it queries synchronously only while cdnAddress is empty.
     * Without TILE it copies the cached server address, which may be null, without querying for
     * it. An empty map leaves cdnAddress empty, so the next call queries again.
     */
    public static String queryCdnAddress() {
        if (!initialized) {
            LogM.e("GrsCache", "The cache has not been initialized, call GrsCache.init() first.");
            return "";
        }
        if (TextUtils.isEmpty(cdnAddress)) {
            Map map = GrsClient.queryUrls(FULL_SDK_SERVICE);
            if (!map.isEmpty()) {
                String cdnTmp = (String) map.get(GRS_CDN_POLICY);
                if(!TextUtils.isEmpty(cdnTmp)){
                    cdnAddress = cdnTmp;
                } else {
                    cdnAddress = getServerAddress();
                    LogM.w("GrsCache", "query cnd url from grs failed, use server address");
                }
                if(isNewCountryCode()){
                    cdnUrls.add(getCdnAddress());
                }
            } else {
                LogM.w("GrsCache", "query cdn url from grs failed, url is empty.");
            }
            LogM.i("GrsCache", "CDN Address: " + cdnAddress);
        }
        return cdnAddress;
    }

    /**
     * There is no fallback: on an empty map or missing key the current value, possibly null, is
     * returned, and the next call queries again.
     */
    public static String queryHiAnalyticsAddress() {
        if (!initialized) {
            LogM.e("GrsCache", "The cache has not been initialized, call GrsCache.init() first.");
            return "";
        }
        if (TextUtils.isEmpty(hiAnalyticsAddress)) {
            Map map = GrsClient.queryUrls(FULL_SDK_SERVICE);
            if (map.isEmpty()) {
                LogM.w("GrsCache", "query hianalytics from grs failed, url is empty.");
                return hiAnalyticsAddress;
            }
            String analyAddress = (String) map.get(GRS_HI_ANALYTICS_POLICY);
            if (!TextUtils.isEmpty(analyAddress)) {
                hiAnalyticsAddress = analyAddress;
            } else {
                LogM.w("GrsCache", "query hianalytics from grs failed, url is empty.");
            }
            LogM.i("GrsCache", "HiAnalytics Address: " + hiAnalyticsAddress);
        }
        return hiAnalyticsAddress;

    }

    /**
     * Unlike the sibling lookups, an uninitialized cache here only logs, and the synchronous query
     * still runs.
     */
    public static String queryCopyrightAddress() {
        if (!initialized) {
            LogM.e("GrsCache", "if you want use GrsCache,you should first call GrsCache.init() to init.");
        }
        if (TextUtils.isEmpty(copyrightAddress)) {
            Map map = GrsClient.queryUrls(FULL_SDK_SERVICE);
            if (!map.isEmpty() && !TextUtils.isEmpty((String) map.get(GRS_COPYRIGHT_POLICY))) {
                copyrightAddress = (String) map.get(GRS_COPYRIGHT_POLICY);
            } else {
                LogM.w("GrsCache", "query copyright address from grs failed, url is empty.");
            }
            LogM.i("GrsCache", "GRS copyright address : " + copyrightAddress);
        }
        return copyrightAddress;
    }

    /**
     * Same pattern as queryCdnAddress: a missing MAPSTYLE entry falls back to the cached server
     * address.
     */
    public static String queryMapStyleAddress() {
        if (!initialized) {
            LogM.e("GrsCache", "The cache has not been initialized, call GrsCache.init() first.");
            return "";
        }
        if (TextUtils.isEmpty(mapStyleAddress)) {
            Map map = GrsClient.queryUrls(FULL_SDK_SERVICE);
            if (!map.isEmpty()) {
                String cdnTmp = (String) map.get(GRS_MAP_STYLE_POLICY);
                if (!TextUtils.isEmpty(cdnTmp)) {
                    mapStyleAddress = cdnTmp;
                } else {
                    mapStyleAddress = getServerAddress();
                    LogM.w("GrsCache", "query Map Style cnd url from grs failed, use server address");
                }
            } else {
                LogM.w("GrsCache", "query Map Style cdn url from grs failed, url is empty.");
            }
            LogM.i("GrsCache", "Map Style CDN Address: " + mapStyleAddress);
        }
        return mapStyleAddress;
    }

    /**
     * Re-queries while the cache is empty or a country change is pending. Example: after
     * setCountryCodeListener, serverAddress is null and newCountryCode is true, so the first call
     * fetches ROOT and fires the listener. Calls after that use the cache. If the fetch fails, the
     * address stays null and the flag stays set, so the next call tries again.
     */
    public static String queryServerAddress() {
        if (!initialized) {
            LogM.e("GrsCache", "The cache has not been initialized, call GrsCache.init() first.");
            return "";
        }
        synchronized (serverLock) {
            if (TextUtils.isEmpty(serverAddress) || newCountryCode) {
                Map map = GrsClient.queryUrls(FULL_SDK_SERVICE);
                if (!map.isEmpty() && !TextUtils.isEmpty((String) map.get(GRS_PORTAL_POLICY))) {
                    serverAddress = (String) map.get(GRS_PORTAL_POLICY);
                } else {
                    LogM.w("GrsCache", "query map server url from grs failed, url is empty.");
                }
                // Called even after a failed fetch; it returns early when the address is still
                // empty.
                onServerAddressChanged();
            }
            LogM.i("GrsCache", "Server Address: " + serverAddress);
        }

        return serverAddress;
    }
    
    /**
     * Runs once under initLock. initialized becomes true right after the refresh is subscribed,
     * not when it finishes, so query methods called meanwhile may run their own synchronous
     * fetches.
     */
    public static void init()
    {
  
        synchronized (initLock)
        {
            if (initialized) 
            {
                return;
            }
            GrsClient.init();

            // Refreshes the GRS urls asynchronously on the io scheduler
            SingleOnSubscribe onSubscribe = new SingleOnSubscribe() {
                @Override
                public void subscribe(SingleEmitter emitter)
                {
                    refreshGrsUrls();
                }
            };

            // The refresh is subscribed on Schedulers.io(), so init does not block on the network.
            Single single = Single.create(onSubscribe).subscribeOn(Schedulers.io());
            Consumer onSuccess = Functions.emptyConsumer();
            Consumer onError = Functions.ON_ERROR_MISSING;
            // Both handlers are library defaults; the work happens in refreshGrsUrls, and its
            // results reach the cache through the async callback.
            single.subscribe(new ConsumerSingleObserver(onSuccess, onError));
            initialized = true;
        }
    }

    /**
     * Returns its argument so callers can assign and use the value in one expression.
     */
    public static String setCdnAddress(String param)
    {
        cdnAddress = param;
        return param;
    }

    public static String setServerAddress(String param)
    {
        serverAddress = param;
        return param;
    }

    /**
     * With a cached address and no pending country change, cb runs synchronously on the calling
     * thread while serverLock is held. Otherwise cb runs later from the async result, and only if
     * ROOT is present. An empty result or a failure never calls cb.
     */
    public static void fetchServerAddress(final ServerAddressCallback cb) {
        synchronized (serverLock) {
            if (!initialized) {
                LogM.e("GrsCache", "The cache has not been initialized, call GrsCache.init() first.");   
                return;
            }
            if (!TextUtils.isEmpty(serverAddress) && !newCountryCode) {
                cb.success(serverAddress);
                return;
            } else {
                GrsClient.queryUrlsAsync(FULL_SDK_SERVICE, new IQueryUrlsCallBack(){
                @Override
                    public void onCallBackSuccess(Map map) {
                        if (map == null || map.isEmpty()) {
                            GrsClient.onQueryUrlsEmpty(FULL_SDK_SERVICE);
                            return;
                        }
                        if (!TextUtils.isEmpty((String) map.get(GRS_PORTAL_POLICY))) {
                            setServerAddress((String) map.get(GRS_PORTAL_POLICY));
                            // cb runs before onServerAddressChanged, so it sees the new address
                            // before any country-code listener fires.
                            cb.success(getServerAddress());
                            onServerAddressChanged();
                        } else {
                            LogM.w("GrsCache", "query map server url from grs failed, url is empty.");
                        }
                        LogM.i("GrsCache", "Server Address: " + getServerAddress());
                    }

                    @Override
                    public void onCallBackFail(int errorCode) {
                        LogM.e("GrsCache", "onCallBackFail " + errorCode);
                    }
                });
            }
        }
    }


    /**
     * Caches nothing, so every call queries synchronously. It returns "" when the map or the
     * serviceName entry is empty, and it never writes ucsAddress.
     */
    public static String queryUcsAddress(String service,String serviceName)
    {
        if (!initialized)
        {
            LogM.e("GrsCache", "The cache has not been initialized, call GrsCache.init() first.");
            return "";
        }

        Map map = GrsClient.queryUrls(service);
        String tempUrl = "";
        if (!map.isEmpty() && !TextUtils.isEmpty((String) map.get(serviceName))) 
        {
            tempUrl = (String) map.get(serviceName);
        } 
        else
        {
            LogM.w("GrsCache", "query ucs from grs failed, url is empty.");
        }
        LogM.i("GrsCache", "ucs Address: " + tempUrl);
        return tempUrl;
    }

    /**
     * Order: set the country code, re-init the client, clear cached addresses, then arm the flag
     * and listener. cdnUrls and serverAddresses are kept. A second call replaces an unfired
     * listener.
     */
    public static void setCountryCodeListener(String state, CountryCodeListener  l) {
        synchronized(initLock)
        {
            // Holds initLock, so it cannot interleave with init, but it does not hold serverLock,
            // so a server-address lookup already in progress may still finish with the old result.
            CountryCodeUtils.setCountryCode(state);
            GrsClient.init();
            clearCache();
            newCountryCode = true;
            countryCodeListener = l;
        }
    }

    public interface ServerAddressCallback {
        /**
         * Called only with a non-empty address.
         */
        void success(String serverAddress);
    }
    
    /**
    * Callback when country code change
    */
    public interface CountryCodeListener 
    {
        /**
         * Called at most once per setCountryCodeListener call, from onServerAddressChanged, on
         * whichever thread set the new server address.
         */
        void onCountryCodeChanged();
    }
}
