/*
 * Builds and sends map tile requests and keeps the data versions stamped onto them. Constructing a
 * TileCache starts an asynchronous version query, at most one at a time. Its callbacks fill the
 * four static version fields through updateVersions and then dispose the stored subscription.
 * TileLoader runs each tile request on its own thread pool and screens it by API level, missing
 * version and shielding. It then fills a GetTileRequestDTO through fillTileRequest and hands it
 * either to an external listener or to requestTile and TileClient, and it also forwards cancels,
 * turns engine error codes into auth-error flags and log pushes, and builds level-tile change
 * requests.
 */
package com.huawei.hms.maps.provider.cache;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver;

import android.os.Build;
import android.text.TextUtils;

import com.huawei.hms.maps.LevelTileInfo;
import com.huawei.hms.maps.TileParams;
import com.huawei.hms.maps.foundation.cache.GrsCache;
import com.huawei.hms.maps.foundation.consts.ErrorCodes;
import com.huawei.hms.maps.foundation.consts.ReturnCodes;
import com.huawei.hms.maps.foundation.logpush.LogPushHelper;
import com.huawei.hms.maps.foundation.logpush.dto.LogPushEntry;
import com.huawei.hms.maps.foundation.utils.ApiVersionUtils;
import com.huawei.hms.maps.foundation.utils.AuthUtils;
import com.huawei.hms.maps.foundation.utils.DeviceUtils;
import com.huawei.hms.maps.provider.client.dataversion.dto.QueryDataVersionResponseDTO;
import com.huawei.hms.maps.provider.client.tile.TileClient;
import com.huawei.hms.maps.provider.client.tile.dto.GetTileRequestDTO;
import com.huawei.hms.maps.provider.client.tile.dto.GetTileResponseDTO;
import com.huawei.hms.maps.provider.client.tile.dto.LevelTile;
import com.huawei.hms.maps.provider.consts.TileErrorCodes;
import com.huawei.hms.maps.provider.util.MapProviderHolder;
import com.huawei.hms.maps.provider.util.PublicTileUtils;
import com.huawei.hms.maps.provider.util.TileProviderManager;
import com.huawei.hms.maps.utils.LogM;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;



import tilehandler.TileCancelHandler;
import tilehandler.TileErrorReporter;
import tilehandler.TileRequestHandler;
import tilehandler.TileResponseCallback;
import tilehandler.TileSyncHandler;



public class TileCache {
    private static final String TAG = "TileCache";

    /**
     * True once a version query has been started, not once it has answered. In this file the
     * failure callback and a non-success return code set it back to false.
     */
    public static volatile boolean versionReady = false;

    /**
     * Guards the check-and-start of the version query in the constructor; only the constructor
     * takes it, so the callbacks and setters write the shared statics without it.
     */
    public static final Object lock = new Object();

    /**
     * Version stamped on every tile type that fillTileRequest does not map to a dedicated version;
     * sendVmpChanged also refuses to run while it is empty.
     */
    public static volatile String vmpTileVersion;

    /**
     * Stamped on type "25" requests; getTile refuses type "25" while this is empty.
     */
    public static volatile String terrainRgbVersion;

    /**
     * Stamped on type "23" requests; no check in this file refuses those requests while it is
     * empty.
     */
    public static volatile String landmarkVersion;

    /**
     * Stamped on type "10" requests; getTile refuses type "10" while this is empty.
     */
    public static volatile String indoorVersion;

    /**
     * Subscription of the current version query, kept so unsubscribeVersion can dispose it before
     * a new query starts or once an answer has been handled.
     */
    public static Disposable versionDisposable;

    /**
     * Per instance, so requestTile logs the first identity failure of each TileCache and then
     * stays quiet, while still failing every later call.
     */
    public volatile boolean permissionLogged = false;

    /**
     * Non-static because it calls the instance method updateVersions. If the return code is not a
     * success code, the versions and the stored subscription are left as they are, and
     * versionReady is cleared so a later constructor tries again.
     */
    public class VersionSuccessCallback implements Consumer {
        /**
         * On success the versions are merged one by one and the subscription is disposed;
         * versionReady stays true, so no further query starts until something clears it.
         */
        public void handleVersionResponse(QueryDataVersionResponseDTO response) {
            String returnCode = response.getReturnCode();
            if (!ErrorCodes.successCodes.contains(returnCode)) {
                LogM.e(TAG, "query data version failed. returnCode : " + returnCode + " , "
                        + "returnDesc : " + response.getReturnDesc());
                setVersionReady(false);
                return;
            }
            updateVersions(response);
            LogM.i(TAG, "get data version success. tileVersion : " + TileCache.getVmpTileVersion());
            cancelVersionQuery();
        }

        @Override
        public void accept(Object t) {
            // RxJava hands the item over as Object; the cast relies on the pipeline from
            // MapDataVersionCache emitting a QueryDataVersionResponseDTO.
            handleVersionResponse((QueryDataVersionResponseDTO) t);
        }
    }

    public static class VersionFailureCallback implements Consumer {
        /**
         * Clearing versionReady lets the next TileCache constructor start a new query; the version
         * fields keep whatever values they already had.
         */
        public void handleVersionError(Throwable throwable) {
            LogM.e(TAG, "query mapDataVersion failed!");
            setVersionReady(false);
            cancelVersionQuery();
        }

        @Override
        public void accept(Object t) {
            handleVersionError((Throwable) t);
        }
    }

    /**
     * Double-checked on the volatile versionReady: the first read skips the lock in the common
     * case, and the second, under the lock, stops two threads that both saw false from starting
     * two queries.
     */
    public TileCache() {
        if (!versionReady) {
            synchronized (lock) {
                if (!versionReady) {
                    // Disposes any earlier subscription still stored, so that older query can no
                    // longer call back into updateVersions.
                    TileCache.unsubscribeVersion();
                    Single pipeline = MapDataVersionCache.fetchDataVersion();
                    VersionSuccessCallback versionSuccessCallback = new TileCache.VersionSuccessCallback();
                    VersionFailureCallback versionFailureCallback = new TileCache.VersionFailureCallback();
                    ConsumerSingleObserver subscription = new ConsumerSingleObserver(
                            versionSuccessCallback, versionFailureCallback
                    );
                    // Set before subscribing, so an answer that arrives at once can clear it and
                    // instances created while the query is pending do not start another one.
                    setVersionReady(true);
                    pipeline.subscribe(subscription);
                    setVersionDisposable(subscription);
                }
            }
        }
    }

    /**
     * Gate for requestTile and cancelTileRequest: it passes for a success code, an empty result or
     * a no-permission code from AuthUtils, and fails for any other result.
     */
    public final boolean checkIdentity() {
        String authResult = AuthUtils.getAuthResult();
        return ErrorCodes.successCodes.contains(authResult)
                || ("").equals(authResult)
                || ReturnCodes.noPermissionCodes.contains(authResult);
    }

    /**
     * Each of the four versions is checked and replaced on its own. For example, a response with a
     * valid tile version and indoorVersion "0" updates vmpTileVersion and keeps the previous
     * indoorVersion; a null field likewise keeps the old value.
     */
    public final void updateVersions(QueryDataVersionResponseDTO response) {
        String tileVersion = response.getVmpTileVersion();
        if (isValidVersion(tileVersion)) {
            setVmpTileVersion(tileVersion);
        } else {
            LogM.w(TAG, "tileVersion in response is invalid ,using current tileVersion. "
                    + "current : " + TileCache.vmpTileVersion + " , " + "in response :" + tileVersion);
        }

        String terrainRgbVersion = response.getTerrainRgbVersion();
        if (isValidVersion(terrainRgbVersion)) {
            setTerrainRgbVersion(terrainRgbVersion);
        } else {
            LogM.w(TAG, "terrainRgbVersion in response is invalid ,using current terrainRgbVersion. "
                    + "current : " + TileCache.terrainRgbVersion + " , " + "in response :" + terrainRgbVersion);
        }
        String landmarkVersion = response.getLandmarkVersion();
        if (isValidVersion(landmarkVersion)) {
            setLandmarkVersion(landmarkVersion);
        } else {
            LogM.w(TAG, "landmarkVersion in response is invalid ,using current landmarkVersion. "
                    + "current : " + TileCache.landmarkVersion + " , " + "in response :" + landmarkVersion);
        }
        String indoorVersion = response.getIndoorVersion();
        if (isValidVersion(indoorVersion)) {
            setIndoorVersion(indoorVersion);
        } else {
            LogM.w(TAG, "indoorVersion in response is invalid ,using current indoorVersion. "
                    + "current : " + TileCache.indoorVersion + " , " + "in response :" + indoorVersion);
        }
    }

    /**
     * Null, empty and the literal "0" are rejected; any other string, including one of only
     * spaces, counts as valid.
     */
    public final boolean isValidVersion(String version) {
        return !TextUtils.isEmpty(version) && !version.equals("0");
    }

    /**
     * Called by both callbacks once an answer or an error has been handled.
     */
    public static void cancelVersionQuery() {
        TileCache.unsubscribeVersion();
    }

    public static void prepareTileRequest(GetTileRequestDTO request, TileParams tileParams) {
        fillTileRequest(request, tileParams);
    }

    /**
     * There are two layouts. Type "9" gets zoom, size, a "lat,lon" location and style and preview
     * ids from the current provider; every other type gets x/y/z tile coordinates plus the data
     * version chosen for its type. Language is copied in both cases.
     */
    public static void fillTileRequest(GetTileRequestDTO request, TileParams tileParams) {
        request.setTileType(tileParams.getTileType());
        LogM.d(TAG, request.getTileType());

        if ("9".equals(tileParams.getTileType())) {
            request.setZoom(tileParams.getZoom());
            request.setWidth(tileParams.getWidth());
            request.setHeight(tileParams.getHeight());
            // Uses Java's default double-to-string form; for example, latitude 31.2 and longitude
            // 121.5 give "31.2,121.5".
            request.setLocation(tileParams.getLatitude() + "," + tileParams.getLongitude());

            request.setStyleId(MapProviderHolder.getProvider().getStyleId());
            request.setPreviewId(MapProviderHolder.getProvider().getPreviewId());
            request.setLanguage(tileParams.getLanguage());
            // Scale is fixed at 2 on this path, whatever tileParams.getScale() holds.
            request.setScale(2);
            // Any other map type leaves mapType unset on the request.
            if ("terrain".equals(tileParams.getMapType())){
                request.setMapType("TERRAIN");
            }
        } else {
            String tileVersion;
            // Reads the static version at fill time: "23", "10" and "25" have their own versions
            // and every other type uses vmpTileVersion. A version that is still null is put on the
            // request as null.
            switch (tileParams.getTileType()) {
                case "23":
                    tileVersion = landmarkVersion;
                    break;
                case "10":
                    tileVersion = indoorVersion;
                    break;
                case "25":
                    tileVersion = terrainRgbVersion;
                    break;
                default:
                    tileVersion = vmpTileVersion;
                    break;
            }
            request.setX(tileParams.getX());
            request.setY(tileParams.getY());
            request.setZ(tileParams.getZ());
            request.setLanguage(tileParams.getLanguage());
            request.setP(tileParams.getP());
            // Stamped each time a request is filled, so the cancel paths, which fill their own
            // request, carry their own time.
            request.setStartTime(System.currentTimeMillis());
            request.setTileVersion(tileVersion);
            request.setDataKey(tileParams.getDataKey());
            // Sent as 1 or 0; only type "90" tiles can come out as 1.
            request.setIsPublic(isPublicTile(tileParams) ? 1 : 0);
            // Scale is copied only for type "6" and only when it is positive; zero or a negative
            // value leaves it unset.
            if ("6".equals(tileParams.getTileType()) && tileParams.getScale() > 0) {
                request.setScale(tileParams.getScale());
            }
            // Encryption is copied only for types "8" and "27".
            if ("8".equals(tileParams.getTileType()) || "27".equals(tileParams.getTileType())) {
                request.setEncryption(tileParams.getEncryption());
            }
        }
    }

    /**
     * Applies to type "90" only. The building id is the part of dataKey before the first comma, so
     * "B12,F3" checks "B12"; a key without a comma is checked whole.
     */
    public static boolean isPublicTile(TileParams tileParams) {
        if (!"90".equals(tileParams.getTileType())) {
            return false;
        }
        String dataKey = tileParams.getDataKey();
        String[] dataKeyFields = dataKey.split(",", 2);
        String buildingId = dataKeyFields[0];
        return PublicTileUtils.isPublicId(buildingId);
    }

    /**
     * Synchronous. On identity failure it returns a fresh response with noAuth and HTTP 403
     * without any network call; otherwise it fills a new request and returns TileClient's response
     * unchanged.
     */
    public GetTileResponseDTO requestTile(TileParams tileParams) {
        GetTileResponseDTO response = new GetTileResponseDTO();
        if (!checkIdentity()) {
            if (!permissionLogged) {
                LogM.e(TAG, "startUrlRequest Identity fail, do not has permission get tile. authResult :" + AuthUtils.getAuthResult());
                permissionLogged = true;
            }
            response.updateReturnInfo(ErrorCodes.noAuth);
            response.setHttpCode(403);
            return response;
        }

        GetTileRequestDTO request = new GetTileRequestDTO();
        fillTileRequest(request, tileParams);
        GetTileResponseDTO tileResponse = TileClient.sendTileRequest(request);
        return tileResponse;
    }

    /**
     * Handler for tile loading, cancelling, error reporting and level-tile sync; the
     * identity-checked request and cancel paths go through the wrapped TileCache.
     */
    public static class TileLoader implements TileRequestHandler, TileCancelHandler, TileErrorReporter, TileSyncHandler {

        public TileCache tileCache;

        /**
         * Six core threads equal to the maximum, with an unbounded queue: execute never rejects,
         * extra requests wait in arrival order, and the 30-second keep-alive does not apply
         * because core threads are not allowed to time out.
         */
        public final ThreadPoolExecutor executor = new ThreadPoolExecutor(6, 6, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());

        /**
         * Tile types that getTile refuses with 403 unless the v2 API is enabled.
         */
        public static final List unsupportedTileTypes = new ArrayList<>(Arrays.asList("25",
                "23", "6", "27", "9", "10"));

        public TileLoader(TileCache tileCache) {
            this.tileCache = tileCache;
        }

        @Override
        public boolean requestTileAsync(final TileParams tileParams, final TileResponseCallback tileResponseCallback) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    getTile(tileParams, tileResponseCallback);
                }
            });
            return true;
        }

        @Override
        public boolean getTile(TileParams tileParams, final TileResponseCallback tileResponseCallback) {
            if (!ApiVersionUtils.isV2Enabled() && unsupportedTileTypes.contains(tileParams.getTileType())) {
                LogM.d(TAG, "Unsupported tile type.");
                tileResponseCallback.onFailure(403);
                return false;
            }

            // Only types "10" and "25" are refused for a missing version; other types go out even
            // when their version is still null.
            if (checkVersionEmpty(tileParams.getTileType())) {
                LogM.d(TAG, "dateVersion is empty, cancel current request.");
                tileResponseCallback.onFailure(403);
                return false;
            }

            LogM.d(TAG, "tile to be shielded " + tileParams.getX() + "_" + tileParams.getY() + "_" + (int) tileParams.getZ());
            // Checked before sending and again after the response, so a tile that becomes shielded
            // while its request is in flight is still refused. Both conditions must hold: a
            // shielded tile whose type list has none of "1", "2", "3", "4" or "20" passes.
            if (TileProviderManager.isTileShielded(tileParams) && TileCache.isRestrictedTile(tileParams)) {
                LogM.d(TAG, "tile shielded " + tileParams.getX() + "_" + tileParams.getY() + "_" + (int) tileParams.getZ());
                tileResponseCallback.onFailure(403);
                return false;
            }

            GetTileRequestDTO tileRequest = new GetTileRequestDTO();
            TileCache.prepareTileRequest(tileRequest, tileParams);
            // Type "5" goes to the registered listener instead of TileClient, and the listener's
            // result is returned without running the rest of this method. Without a listener, type
            // "5" takes the normal path.
            if (tileRequest.getTileType().equals("5") && TileProviderManager.getTileRequestListener() != null) {
                return TileProviderManager.getTileRequestListener().getTile(tileRequest, new TileProviderManager.TileRequestCallback() {
                    @Override
                    public void onFailure(int httpCode) {
                        tileResponseCallback.onFailure(httpCode);
                    }

                    @Override
                    public void onResponse(byte[] tileContent, int httpCode) {
                        LogM.w(TAG, "tile got from 3rd " + tileContent.length);
                        tileResponseCallback.onResponse(tileContent, httpCode);
                    }
                });
            }

            // requestTile builds its own request and re-checks identity, so tileRequest above is
            // used only by the type "5" branch.
            GetTileResponseDTO tileResponse = tileCache.requestTile(tileParams);
            int httpCode = tileResponse.getHttpCode();
            if (TileProviderManager.isTileShielded(tileParams) && TileCache.isRestrictedTile(tileParams)) {
                LogM.w(TAG, "tile shielded at end " + tileParams.getX() + "_" + tileParams.getY() + "_" + (int) tileParams.getZ());
                tileResponseCallback.onFailure(403);
                return false;
            }
            // Any code other than 200, including the 403 from a failed identity check, is passed
            // on to onFailure.
            if (httpCode == 200) {
                tileResponseCallback.onResponse(tileResponse.getTileContent(), httpCode);
                return true;
            } else {
                LogM.i(TAG, "step3-3:" + httpCode);
                tileResponseCallback.onFailure(httpCode);
                return false;
            }
        }

        @Override
        public void cancel(TileParams tileParams) {
            // Mirrors the routing in getTile: type "5" with a listener is cancelled there, and
            // everything else goes through TileCache.cancelTileRequest.
            if (tileParams.getTileType().equals("5") && TileProviderManager.getTileRequestListener() != null) {
                GetTileRequestDTO tileRequest = new GetTileRequestDTO();
                TileCache.prepareTileRequest(tileRequest, tileParams);
                TileProviderManager.getTileRequestListener().cancelTile(tileRequest);
                return;
            }

            tileCache.cancelTileRequest(tileParams);
        }

        @Override
        public void onErrorReport(int errorCode, String errorMsg) {
            // Order matters. A code in silentErrors is dropped before any other set is checked,
            // and a debug or ignored code clears the auth error and is not pushed. Every remaining
            // code is pushed as a log entry, and it also flags an auth error when it falls in the
            // network, auth, limit, server or timeout set.
            String errorCodeStr = String.valueOf(errorCode);
            if (TileErrorCodes.silentErrors.contains(errorCodeStr)) {
                return;
            }

            if (TileErrorCodes.debugErrors.contains(errorCodeStr) || TileErrorCodes.ignoredErrors.contains(errorCodeStr)) {
                LogM.d(TAG, " tile parse callback , status is " + errorCode);
                AuthUtils.clearAuthError();
                return;
            }
            LogM.i(TAG, " tile parse callback , error report. status is " + errorCode);

            boolean isNetworkError = TileErrorCodes.networkErrors.contains(errorCodeStr);
            boolean isAuthError = TileErrorCodes.authErrors.contains(errorCodeStr);
            boolean isLimitError = TileErrorCodes.limitErrors.contains(errorCodeStr);
            boolean isServiceError = TileErrorCodes.serverErrors.contains(errorCodeStr);
            boolean isTimeoutError = TileErrorCodes.timeoutErrors.contains(errorCodeStr);

            if (isNetworkError || isAuthError || isLimitError || isServiceError || isTimeoutError) {
                AuthUtils.reportAuthError();
            }
            // Sent for every code that reaches this point, whether or not it matched one of the
            // five categories.
            LogPushEntry logPushEntry = new LogPushEntry();
            logPushEntry.setEventName("RIEMANN_ENGINE_ERROR");
            logPushEntry.addField("ErrorCode", TileErrorCodes.toErrorCode(errorCode).toString());
            logPushEntry.addDesc("ErrorDesc", errorMsg);
            logPushEntry.addDevice("DeviceModel", DeviceUtils.getDeviceModel());
            logPushEntry.addVersion("AndroidVersion", Build.VERSION.RELEASE);
            logPushEntry.setMessage(errorMsg);
            LogPushHelper.report(logPushEntry);
        }

        /**
         * Types other than "10" and "25" always return false here.
         */
        public final boolean checkVersionEmpty(String tileType) {
            boolean isVersionEmpty = false;
            String logMsg = "";
            if (tileType.equals("10") && TextUtils.isEmpty(TileCache.getIndoorVersion())) {
                isVersionEmpty = true;
                logMsg = "indoorVersion is empty.";
            } else if (tileType.equals("25") && TextUtils.isEmpty(TileCache.getTerrainRgbVersion())) {
                isVersionEmpty = true;
                logMsg = "terrainRgbVersion is empty.";
            }
            if (isVersionEmpty) {
                LogM.d(TAG, logMsg);
            }
            return isVersionEmpty;
        }

        @Override
        public boolean sendVmpChanged(List levelTileInfos, TileResponseCallback tileResponseCallback) {
            LogM.i(TAG, "send vmp changed request.");
            String logMsg = "";
            if (!ApiVersionUtils.isV2Enabled()) {
                logMsg = "get vmp is using v1.";
            } else if (TextUtils.isEmpty(TileCache.getVmpTileVersion())) {
                logMsg = "get vmp tileVersion is null.";
            } else if (levelTileInfos == null || levelTileInfos.size() == 0) {
                logMsg = "get vmp VmpChangedRequestBean list is null.";
            } else {
                GetTileRequestDTO getTileRequestDTO = buildLevelTileRequest(levelTileInfos);
                GetTileResponseDTO responseDTO = TileClient.sendTileRequest(getTileRequestDTO);
                if (responseDTO != null) {
                    if (responseDTO.getHttpCode() == 200 && responseDTO.getTileContent() != null) {
                        LogM.i(TAG, "get vmp changed response from server success");
                        tileResponseCallback.onResponse(responseDTO.getTileContent(), 200);
                        return true;
                    } else {
                        tileResponseCallback.onFailure(-1);
                        return false;
                    }
                } else {
                    logMsg = "get vmp changed response from server is null";
                }
            }
            LogM.e(TAG, logMsg);
            tileResponseCallback.onFailure(-1);
            return false;
        }

        /**
         * Each element must be a LevelTileInfo, or the unchecked cast throws ClassCastException
         * inside the loop. Only the level tile list is set, and lastDataVersion is converted with
         * String.valueOf.
         */
        public final GetTileRequestDTO buildLevelTileRequest(List levelTileInfos) {
            GetTileRequestDTO getTileRequestDTO = new GetTileRequestDTO();
            ArrayList<LevelTile> levelTiles = new ArrayList<>();
            for (LevelTileInfo info : (List<LevelTileInfo>) levelTileInfos) {
                LevelTile levelTile = new LevelTile();
                levelTile.setLevelTileId(info.getLevelTileId());
                levelTile.setLastDataVersion(String.valueOf(info.getLastDataVersion()));
                levelTiles.add(levelTile);
            }
            getTileRequestDTO.setLevelTiles(levelTiles);
            return getTileRequestDTO;
        }
    }

    public static String getVmpTileVersion() {
        return vmpTileVersion;
    }

    public static String getTerrainRgbVersion() {
        return terrainRgbVersion;
    }

    public static String getIndoorVersion() {
        return indoorVersion;
    }

    /**
     * Disposes only a live subscription and then clears the field; a reference that is already
     * disposed stays stored and is skipped on later calls.
     */
    public static void unsubscribeVersion() {
        if (versionDisposable != null && !versionDisposable.isDisposed()) {
            versionDisposable.dispose();
            TileCache.setVersionDisposable(null);
            LogM.d(TAG, "tileVersionCallable unSubscribe");
        }
    }

    public static void setVersionDisposable(Disposable versionDisposable) {
        TileCache.versionDisposable = versionDisposable;
    }

    public static void setVersionReady(boolean versionReady) {
        TileCache.versionReady = versionReady;
    }

    public static void setVmpTileVersion(String vmpTileVersion) {
        TileCache.vmpTileVersion = vmpTileVersion;
    }

    public static void setTerrainRgbVersion(String terrainRgbVersion) {
        TileCache.terrainRgbVersion = terrainRgbVersion;
    }

    public static void setLandmarkVersion(String landmarkVersion) {
        TileCache.landmarkVersion = landmarkVersion;
    }

    public static void setIndoorVersion(String indoorVersion) {
        TileCache.indoorVersion = indoorVersion;
    }

    /**
     * Logs and returns without cancelling when identity fails or no CDN address is cached;
     * otherwise it builds a new request from tileParams and asks TileClient to cancel it.
     */
    public void cancelTileRequest(TileParams tileParams) {
        if (!checkIdentity()) {
            LogM.e(TAG, "cancelUrlRequest Identity fail :" + AuthUtils.getAuthResult());
            return;
        }
        if (GrsCache.queryCdnAddress() == null) {
            LogM.e(TAG, "cdnaddress is null ");
            return;
        }

        GetTileRequestDTO tileRequest = new GetTileRequestDTO();
        TileCache.prepareTileRequest(tileRequest, tileParams);
        TileClient.cancelTileRequest(tileRequest);
    }

    /**
     * tileType may hold several comma-separated types, and the result is true as soon as any entry
     * is "1", "2", "3", "4" or "20". For example, "5,20" gives true and "5" gives false; an empty
     * type splits into one empty entry and gives false.
     */
    public static boolean isSpecialTile(TileParams tileParams) {
        String tileType = tileParams.getTileType();
        String[] tileTypes = tileType.split(",");
        for (String tileTypeStr : tileTypes) {
            boolean mapType = tileTypeStr.equals("1")
                    || tileTypeStr.equals("2")
                    || tileTypeStr.equals("3");
            boolean satelliteType = tileTypeStr.equals("4")
                    || tileTypeStr.equals("20");
            if (mapType || satelliteType) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same test as isSpecialTile; getTile combines it with TileProviderManager.isTileShielded.
     */
    public static boolean isRestrictedTile(TileParams tileParams) {
        return isSpecialTile(tileParams);
    }
}
