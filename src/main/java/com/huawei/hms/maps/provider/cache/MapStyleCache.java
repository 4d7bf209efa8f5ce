/*
 * Keeps the downloaded map style and brand style files on disk in line with the versions the map
 * service reports, and tells registered maps when new files are in place. Registering a map fills
 * in the file paths, then queryDataVersion fetches the remote versions. VersionQueryConsumer
 * compares them with the local copies and, when either differs, requestStyles downloads the
 * archives on the io scheduler, retrying failed fetches. StyleResultConsumer writes and unpacks
 * the archives while holding every registered map's file lock, then records the outcome in the
 * shared static status. loadMapStyle, the listener callback, makes the maps reload. Subscriptions,
 * the map list and the updated flags live on one shared instance.
 */
package com.huawei.hms.maps.provider.cache;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import org.reactivestreams.Publisher;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.huawei.hms.maps.foundation.cache.ContextDataCache;
import com.huawei.hms.maps.foundation.consts.ErrorCodes;
import com.huawei.hms.maps.foundation.utils.PreferencesUtil;
import com.huawei.hms.maps.provider.client.brandstyle.BrandStyleClient;
import com.huawei.hms.maps.provider.client.dataversion.dto.QueryDataVersionResponseDTO;
import com.huawei.hms.maps.provider.client.mapstyle.MapStyleClient;
import com.huawei.hms.maps.provider.client.mapstyle.dto.GetMapStyleResponseDTO;
import com.huawei.hms.maps.provider.util.MapStyleManager;
import com.huawei.hms.maps.provider.util.ZipUtil;
import com.huawei.hms.maps.utils.LogM;
import com.huawei.map.mapapi.HWMap;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;







/**
 * Holds one shared instance through MapStyleCacheHolder, but keeps status, the gate flag, the
 * paths and the brand version in static fields, so these are shared no matter which instance is
 * used.
 */
public class MapStyleCache implements MapStyleManager.StyleLoadListener {
  //默认状态，初始获取数据版本信息
  public static volatile int status = 1;
  /**
   * Gate for queryDataVersion. It turns false as soon as a query starts, and only setEnabled turns
   * it back on. While it is false, a new query runs only if status has dropped to 0.
   */
  public static boolean enabled = true;
  /**
   * Maps that are told to reload when new style files are installed. Additions and removals lock
   * on MapStyleClient.class. The list is cleared once a check finds nothing to update, or once the
   * maps have been told to reload.
   */
  public volatile List<HWMap> mapViews = new ArrayList<HWMap>();
  /**
   * Set to true by updateMapStyle or updateBrandStyle only when their files were copied into
   * place. Both flags are reset before each download is applied, then read to choose the final
   * status and by loadMapStyle.
   */
  public boolean mapStyleUpdated = false;
  public boolean brandStyleUpdated = false;
  /**
   * The one in-flight version query or style download. Each new query or request disposes the
   * previous one before it replaces it.
   */
  public Disposable subscription;

  /**
   * Stays empty until initDirectories fills it. Archives and temp folders go under the app cache
   * dir, and unpacked styles go under the files dir.
   */
  public static String mapStyleZipPath = "";
  public static String mapStyleDir = "";
  public static String mapStyleTempPath = "";
  public static String brandStyleZipPath = "";
  public static String brandStyleDir = "";
  public static String brandStyleTempPath = "";
  public static String publicTempPath = "";

  /**
   * Brand version last reported by the service. It is written to preferences only after the brand
   * files have been unpacked and copied successfully.
   */
  public static String brandStyleVersion = "";
  public final SharedPreferences preferences = PreferencesUtil.getSharedPreferences("com.huawei.hmsmap.updateFlag");

  /**
   * Lazy holder: INSTANCE is built when the holder class is first used, which happens on the first
   * getInstance call.
   */
  public abstract static class MapStyleCacheHolder {
    public static final MapStyleCache INSTANCE = new MapStyleCache();

    public static MapStyleCache getInstance() {
      return INSTANCE;
    }
  }

  public MapStyleCache() {
  }

  /**
   * 获取instance对象
   */
  public static MapStyleCache getInstance() {
    return MapStyleCacheHolder.getInstance();
  }

  /**
   * 地图注册MapView信息
   */
  public static void addMap(HWMap map) {
    MapStyleCache.getInstance().registerMap(map);
  }

  /**
   * 地图移除MapView信息
   */
  public static void unregisterMap(HWMap map) {
    MapStyleCache.getInstance().removeMap(map);
  }

  /**
   * Once status is 2 or 4 (a finished check), no new query is made and the manager is only
   * notified. Any other status starts a query, which may still return early because of its own
   * gate.
   */
  public static void startMapStyleUpdate() {
    if (MapStyleCache.status == 2
        || MapStyleCache.status == 4) {
      MapStyleManager.getInstance().notifyStyleState(2);
    } else {
        ///获取地图数据版本
      MapStyleCache.getInstance().queryDataVersion();
    }
  }

  /**
   * Registration is skipped once a check has finished, because such a map has nothing to wait for.
   * The same map is never added twice. Paths are set before the query, because the consumers read
   * them.
   */
  public final void registerMap(HWMap map) {
    if (MapStyleCache.status == 2
        || MapStyleCache.status == 4) {
      MapStyleManager.getInstance().notifyStyleState(2);
    } else {
      synchronized (MapStyleClient.class) {
        if (!mapViews.contains(map)) {
          mapViews.add(map);
        }
      }
        ///获取文件目录
      initDirectories();
        ///获取数据版本信息(具体的文件版本信息)
      queryDataVersion();
    }
  }

  /**
   * After a finished check the list is left alone, since it has already been cleared.
   */
  public final void removeMap(HWMap map) {
    if (MapStyleCache.status == 2
        || MapStyleCache.status == 4) {
      return;
    }
    synchronized (MapStyleClient.class) {
      mapViews.remove(map);
    }
  }

  /**
   * Fills in only the paths that are still empty, so repeated calls are cheap. If getCanonicalPath
   * throws, that path stays empty and is tried again on the next call. The brand dir is nested
   * inside the map style dir, which is why updateMapStyle has to save and restore it.
   */
  public final void initDirectories() {
    if (TextUtils.isEmpty(mapStyleZipPath)) {
      try {
        setMapStyleZipPath(ContextDataCache.getApplicationContext().getCacheDir().getCanonicalPath()
            + File.separator + "map-style.zip");
      } catch (IOException e) {
        LogM.e("GetMapStyleCache", "init zip(s) dir IOException");
      }
    }
    if (TextUtils.isEmpty(mapStyleDir)) {
      try {
        setMapStyleDir(ContextDataCache.getApplicationContext().getFilesDir().getCanonicalPath()
            + File.separator + "map-style");
      } catch (IOException e) {
        LogM.e("GetMapStyleCache", "init target dir IOException");
      }
    }
    if (TextUtils.isEmpty(mapStyleTempPath)) {
      try {
        setMapStyleTempPath(ContextDataCache.getApplicationContext().getCacheDir().getCanonicalPath()
            + File.separator + "map-style-temp");
      } catch (IOException e) {
        LogM.e("GetMapStyleCache", "init temp dir IOException");
      }
    }
    if (TextUtils.isEmpty(brandStyleZipPath)) {
      try {
        setBrandStyleZipPath(ContextDataCache.getApplicationContext().getCacheDir().getCanonicalPath()
            + File.separator + "brand-style.zip");
      } catch (IOException e) {
        LogM.e("GetMapStyleCache", "init zip(b) dir IOException");
      }
    }
    if (TextUtils.isEmpty(brandStyleDir)) {
      try {
        setBrandStyleDir(ContextDataCache.getApplicationContext().getFilesDir().getCanonicalPath()
            + File.separator + "map-style" + File.separator + "brand");
      } catch (IOException e) {
        LogM.e("GetMapStyleCache", "init target(b) dir IOException");
      }
    }
    if (TextUtils.isEmpty(brandStyleTempPath)) {
      try {
        setBrandStyleTempPath(ContextDataCache.getApplicationContext().getCacheDir().getCanonicalPath()
            + File.separator + "brand-style-temp");
      } catch (IOException e) {
        LogM.e("GetMapStyleCache", "init temp(b) dir IOException");
      }
    }
    if (TextUtils.isEmpty(publicTempPath)) {
      try {
        setPublicTempPath(ContextDataCache.getApplicationContext().getFilesDir().getCanonicalPath()
            + File.separator + "public-temp");
      } catch (IOException e) {
        LogM.e("GetMapStyleCache", "init public-temp dir IOException");
      }
    }
  }

  /**
   * 地图样式版本比对
   */
  public final void queryDataVersion() {
    // Blocks a second query while one is running. For example, on the first call enabled is true,
    // so it proceeds. A call made during that query sees enabled false and status 1, so it
    // returns. After a failed query sets status 0, the next call goes ahead.
    if (!enabled && MapStyleCache.status != 0) {
      return;
    }
    enabled = false;
    MapStyleCache.status = 1;
    // Registers this object as the manager's listener, so the manager can call loadMapStyle.
    MapStyleManager.getInstance().setListener(this);
    unsubscribe();
    // The result goes to VersionQueryConsumer and any error goes to VersionQueryErrorConsumer. The
    // observer is kept so the next call can dispose it.
    Single queryDataVersionObservable = MapDataVersionCache.fetchDataVersion();
    VersionQueryConsumer versionQueryConsumer = new VersionQueryConsumer();
    VersionQueryErrorConsumer versionQueryErrorConsumer = new VersionQueryErrorConsumer();
    ConsumerSingleObserver observer = new ConsumerSingleObserver(versionQueryConsumer, versionQueryErrorConsumer);
    queryDataVersionObservable.subscribe(observer);
    subscription = observer;
  }

  /**
   * Only an observer that is still live is disposed and dropped. An observer that is already
   * disposed stays referenced until the next assignment.
   */
  public final void unsubscribe() {
    if (subscription != null && !subscription.isDisposed()) {
      subscription.dispose();
      subscription = null;
      LogM.d("GetMapStyleCache", "unSubscribe");
    }
  }

  /**
   * 请求最新地图样式
   */
  public final void requestStyles(final String latestStyleVersion,
      final String latestBrandVersion) {
    // A null or empty version tells MapStyleFetcher to skip that style. Any earlier subscription
    // is disposed so that only one download runs at a time.
    unsubscribe();
    MapStyleFetcher fetcher = new MapStyleFetcher(latestStyleVersion, latestBrandVersion);
    // The blocking fetch runs on the io scheduler. The result is delivered on the Android main
    // thread, so the unzip and copy work in StyleResultConsumer runs there.
    Single fetchObservable = Single.fromCallable(fetcher);
    Scheduler scheduler = Schedulers.io();
    Single scheduledObservable = fetchObservable.subscribeOn(scheduler).unsubscribeOn(scheduler).observeOn(AndroidSchedulers.mainThread());
    // A new handler is made for each request, so the retry count starts at zero for every
    // download.
    RetryHandler retryHandler = new RetryHandler();
    Single remoteStyleObservable = scheduledObservable.retryWhen(retryHandler);
    ConsumerSingleObserver observer = new ConsumerSingleObserver(new StyleResultConsumer(), new StyleErrorConsumer());
    remoteStyleObservable.subscribe(observer);
    subscription = observer;
  }

  /**
   * Sets the shared status first, then tells the manager, so the manager reads the new value.
   */
  public final void applyStatus(int statusCode) {
    MapStyleCache.setStatusCode(statusCode);
    MapStyleManager.getInstance().onStatusChanged();
  }

  /**
   * Changes status without telling the manager. setStatus does the same and also returns the value
   * it set.
   */
  public static void setStatusCode(int statusCode) {
    MapStyleCache.status = statusCode;
  }

  public static int setStatus(int status) {
    MapStyleCache.status = status;
    return status;
  }

  public static void setMapStyleZipPath(String zipPath) {
    MapStyleCache.mapStyleZipPath = zipPath;
  }

  public static void setMapStyleTempPath(String tempPath) {
    MapStyleCache.mapStyleTempPath = tempPath;
  }

  public static void setMapStyleDir(String styleDir) {
    MapStyleCache.mapStyleDir = styleDir;
  }

  public static void setBrandStyleZipPath(String brandStyleZipPath) {
    MapStyleCache.brandStyleZipPath = brandStyleZipPath;
  }

  public static void setBrandStyleTempPath(String brandStyleTempPath) {
    MapStyleCache.brandStyleTempPath = brandStyleTempPath;
  }

  public static void setBrandStyleDir(String brandStyleDir) {
    MapStyleCache.brandStyleDir = brandStyleDir;
  }

  public static void setPublicTempPath(String publicTempPath) {
    MapStyleCache.publicTempPath = publicTempPath;
  }

  public static String setBrandStyleVersion(String version) {
    brandStyleVersion = version;
    return version;
  }

  public static void setEnabled(boolean enabled) {
    MapStyleCache.enabled = enabled;
  }

  public static String getBrandStyleVersion() {
    return brandStyleVersion;
  }

  public static String getMapStyleZipPath() {
    return mapStyleZipPath;
  }

  public static String getBrandStyleZipPath() {
    return brandStyleZipPath;
  }

  public static String getMapStyleDir() {
    return mapStyleDir;
  }

  /**
   * Locks every non-null registered map so it does not read style files while they are deleted and
   * replaced. The matching release is done in StyleResultConsumer's finally block.
   */
  public final void acquireFileLocks() {
    for (int index = mapViews.size() - 1; index >= 0; index--) {
      HWMap map = mapViews.get(index);
      if (map != null) {
        //锁定
        map.getFileLock();
      }
    }
    LogM.d("GetMapStyleCache", "getFileLock finish");
  }

  public final void releaseFileLocks() {
    for (HWMap map : mapViews) {
      if (map != null) {
        //释放
        map.releaseFileLock();
      }
    }
    LogM.d("GetMapStyleCache", "releaseFileLock finish");
  }

  /**
   * 样式下载文件存入localcache
   */
  public final void updateMapStyle() {
    if (ZipUtil.unzip(mapStyleZipPath, mapStyleTempPath, true, true)) {
      LogM.d("GetMapStyleCache", "unzip map style files success");
      File untargetedTempDir = new File(mapStyleTempPath);
      File targetDir = new File(mapStyleDir);
      File brandTempDir = new File(publicTempPath);
      File brandTargetDir = new File(brandStyleDir);
      if (brandTargetDir.exists()) {
        ZipUtil.copyDirectory(brandTargetDir, brandTempDir, false);
      }
      ZipUtil.deleteFile(targetDir);
      mapStyleUpdated = !targetDir.exists() && ZipUtil.copyDirectory(
          untargetedTempDir, targetDir, true);
      File brandTempDirNew = new File(publicTempPath);
      if (brandTempDirNew.exists()) {
        ZipUtil.copyDirectory(brandTempDirNew, brandTargetDir, false);
      }
      LogM.d("GetMapStyleCache", "update local map style files " + (
          mapStyleUpdated ? "success" : "failed"));
    } else {
      LogM.e("GetMapStyleCache", "unzip map style failed");
      MapStyleManager.getInstance().notifyStyleState(1);
    }
  }

  /**
   * Replaces the brand dir with the freshly unpacked files and recreates the empty dir first so
   * the copy has a target. The reported version is saved only on success, so the next check
   * compares against the version that is actually installed.
   */
  public final void updateBrandStyle() {
      //下载后的文件解压到本地
    if (ZipUtil.unzip(brandStyleZipPath, brandStyleTempPath, true, true)) {
      LogM.d("GetMapStyleCache", "unzip brand style files success");
      File untargetedBrandTempDir = new File(brandStyleTempPath);
      File brandTargetDir = new File(brandStyleDir);
      ZipUtil.deleteFile(brandTargetDir);
      if (!brandTargetDir.exists()) {
        boolean mkDirsResult = brandTargetDir.mkdirs();
        LogM.d("GetMapStyleCache", "mkdirs result " + mkDirsResult);
      }
      brandStyleUpdated = ZipUtil.copyDirectory(
          untargetedBrandTempDir, brandTargetDir, true);
      LogM.d("GetMapStyleCache", "update local brand style files " + (
          brandStyleUpdated ? "success" : "failed"));
      if (brandStyleUpdated && preferences != null) {
        preferences.edit().putString("last_brand_style_version", brandStyleVersion).apply();
      }
    } else {
      LogM.e("GetMapStyleCache", "unzip brand style failed");
    }
  }

  /**
   * Runs on the io thread. It downloads each style whose version is non-empty and returns a
   * two-entry list: index 0 holds the map style bytes and index 1 the brand style bytes, and
   * either entry may be null.
   */
  public static class MapStyleFetcher implements Callable<ArrayList<byte[]>> {
    public final String mapStyleSource;
    public final String brandStyleSource;
    public MapStyleFetcher(String mapStyleSource, String brandStyleSource) {
      this.mapStyleSource = mapStyleSource;
      this.brandStyleSource = brandStyleSource;
    }
    @Override
    public ArrayList<byte[]> call() {
        ///样式下载(二进制流)
      GetMapStyleResponseDTO mapStyleResponse = null;
      if (!TextUtils.isEmpty(mapStyleSource)) {
        mapStyleResponse = MapStyleClient.fetchMapStyle(mapStyleSource);
      }
      // A map style response with a failing return code throws, which makes RetryHandler repeat
      // the whole call. A null response is not treated as an error. The brand response's return
      // code is not checked.
      if (mapStyleResponse != null && !ErrorCodes.ReturnCode
          .isSuccess(mapStyleResponse.getReturnCode())) {
        LogM.e("GetMapStyleCache", "map style response from map service is error, start retry...");
         //报错异常
        throw new IllegalArgumentException("get map style failed.");
      }
        ///风格加载
      GetMapStyleResponseDTO brandStyleResponse = null;
      if (!TextUtils.isEmpty(brandStyleSource)) {
        brandStyleResponse = BrandStyleClient
            .fetchBrandStyle(brandStyleSource);
      }
      ArrayList<byte[]> fileBuffers = new ArrayList<>(2);
      fileBuffers
          .add(0, mapStyleResponse == null ? null : mapStyleResponse
              .getStyleContent());
      fileBuffers
          .add(1, brandStyleResponse == null ? null
              : brandStyleResponse.getStyleContent());
      return fileBuffers;
    }
  }

  /**
   * Used with retryWhen. Each error from the download is turned into a five-second timer, and the
   * timer's emission resubscribes. For example, failures 1, 2 and 3 each wait and retry; on
   * failure 4 the count becomes 4, which is above 3, so the error passes on to StyleErrorConsumer
   * after four attempts in all.
   */
  public static class RetryHandler implements Function {
    public int retryCount = 0;

    public RetryHandler() {}

    public Flowable handleErrors(Flowable errors) {
      return errors.flatMap(throwable -> retry((Throwable) throwable));
    }

    @Override
    public Object apply(Object o) {
      return handleErrors((Flowable) o);
    }

    // 最多重试3次，每次间隔5秒
    public final Publisher retry(Throwable throwable) {
      if (++retryCount <= 3) {
        LogM.d("GetMapStyleCache", "Get map style failed, retry counter :" + retryCount);
        TimeUnit unit = TimeUnit.MILLISECONDS;
        return Flowable.timer(5000L, TimeUnit.MILLISECONDS);
      }
      return Flowable.error(throwable);
    }
  }

  /**
   * Handles a successful version query by choosing which styles, if any, must be downloaded.
   */
  public class VersionQueryConsumer implements Consumer {
    public VersionQueryConsumer() {}

    public void onVersionResponse(QueryDataVersionResponseDTO versionResponse) {
      // The map style version must be present; the brand version may be empty. An empty brand
      // version only means no brand update is made.
      boolean isStyleVersionExist = ErrorCodes.ReturnCode
          .isSuccess(versionResponse.getReturnCode())
          && !TextUtils
          .isEmpty(versionResponse.getAndroidMapStyleVersion());
      if (isStyleVersionExist) {
        String latestStyleVersion = versionResponse
            .getAndroidMapStyleVersion();
        MapStyleCache.setBrandStyleVersion(versionResponse
            .getBrandStyleVersion());
        LogM.i("GetMapStyleCache",
            "get map data version from map service success"
                + " and style version is "
                + latestStyleVersion
                + ", brand version is " + MapStyleCache
                .getBrandStyleVersion());
        MapStyleCache.cancelSubscription(MapStyleCache.this);
        // The installed map style version is read from version.txt inside the unpacked map style
        // dir. The brand version comes from preferences, and an empty string means none has been
        // recorded.
        String localStyleVersion = ZipUtil.readFile(
            MapStyleCache.getMapStyleDir() + File.separator + "version.txt");
        String localBrandStyleVersion = MapStyleCache.getPreferences(MapStyleCache.this) != null
            ? MapStyleCache.getPreferences(MapStyleCache.this)
            .getString("last_brand_style_version", "") : "";
        // For example, a latest version of "B" and a local version of "A" need an update. If both
        // are "A", nothing is downloaded.
        boolean mapStyleNeedUpdate = !TextUtils.isEmpty(latestStyleVersion)
            && !latestStyleVersion.equals(localStyleVersion);
        boolean brandStyleNeedUpdate = !TextUtils
            .isEmpty(MapStyleCache.getBrandStyleVersion()) && !MapStyleCache.getBrandStyleVersion()
            .equals(localBrandStyleVersion);
        LogM.i("GetMapStyleCache",
            "mapStyleNeedUpdate " + mapStyleNeedUpdate
                + " brandStyleNeedUpdate "
                + brandStyleNeedUpdate);
        //数据版本获取成功
        if (!mapStyleNeedUpdate) {
          // The map style is already current, so this is reported even when a brand update still
          // follows.
          MapStyleManager.getInstance().notifyStyleState(2);
        }
        if (!mapStyleNeedUpdate && !brandStyleNeedUpdate) {
          // Nothing to download, so status 4 marks the check as finished and the waiting maps are
          // released. Later registerMap calls then return early.
          MapStyleCache.applyStatusOf(MapStyleCache.this, 4);
          MapStyleCache.getMapViews(MapStyleCache.this).clear();
        } else {
            //重置
          if (brandStyleNeedUpdate && MapStyleCache.getPreferences(MapStyleCache.this) != null) {
            MapStyleCache.getPreferences(MapStyleCache.this).edit()
                .putString("last_brand_style_version", "").apply();
          }
          // A null version makes MapStyleFetcher skip that style.
          String newStyleId = mapStyleNeedUpdate ? latestStyleVersion : null;
          String newStyleIdTemp = brandStyleNeedUpdate ? MapStyleCache.getBrandStyleVersion() : null;
          MapStyleCache.loadStyle(MapStyleCache.this, newStyleId, newStyleIdTemp);
        }
      } else {
        LogM.e("GetMapStyleCache", "map style version from service is not exist!");
        MapStyleCache.applyStatusOf(MapStyleCache.this, 3);
        MapStyleManager.getInstance().notifyStyleState(1);
      }
    }

    @Override
    public void accept(Object o) {
      onVersionResponse((QueryDataVersionResponseDTO) o);
    }
  }

  /**
   * The version query failed. Status is set to 0 without notifying the manager, which lets the
   * next queryDataVersion call run even though enabled is still false.
   */
  public class VersionQueryErrorConsumer implements Consumer {
    public VersionQueryErrorConsumer() {}

    public void onError(Throwable throwable) {
      MapStyleCache.cancelSubscription(MapStyleCache.this);
       //准备失败
      MapStyleCache.setStatus(0);
      LogM.e("GetMapStyleCache",
          "get map style version failed and reached the maximum number of retries");
    }

    @Override
    public void accept(Object o) {
      onError((Throwable) o);
    }
  }

  /**
   * Runs on the main thread with the two-entry list from MapStyleFetcher, and applies whichever
   * archives arrived.
   */
  public class StyleResultConsumer implements Consumer {
    public StyleResultConsumer() {}

    public void onStyleResponse(ArrayList<byte[]> fileBuffers) {
      LogM.d("GetMapStyleCache", "get map style from map service success.");
      MapStyleCache.cancelSubscription(MapStyleCache.this);
      byte[] styleZipFile = fileBuffers.get(0);
      byte[] brandStyleZipFile = fileBuffers.get(1);
      boolean localStyleExist = styleZipFile != null
          && styleZipFile.length > 0;
      boolean localBrandStyleExist = brandStyleZipFile != null
          && brandStyleZipFile.length > 0;
      // A null or zero-length buffer counts as missing. If both are missing, status becomes 0 and
      // no files are touched.
      if (!localStyleExist && !localBrandStyleExist) {
        LogM.e("GetMapStyleCache", "get map style from service is not exist!");
        MapStyleCache.applyStatusOf(MapStyleCache.this, 0);
      } else {
        try {
          // Reset so the flags show only this download's outcome.
          mapStyleUpdated = false;
          brandStyleUpdated = false;
          // The locks are taken before any file is written, and the finally block releases them
          // even if writing or unpacking throws.
          MapStyleCache.acquireFileLocksOf(MapStyleCache.this);
          if (localStyleExist) {
            // The bytes are written to the archive path first, because the update methods unpack
            // from that path.
            boolean writeSuccess = ZipUtil.writeFile(styleZipFile, MapStyleCache.getMapStyleZipPath());
            if (writeSuccess) {
              MapStyleCache.updateMapStyleOf(MapStyleCache.this);
            } else {
              MapStyleManager.getInstance().notifyStyleState(1);
            }
          }
          if (localBrandStyleExist) {
            boolean writeSuccess = ZipUtil.writeFile(brandStyleZipFile, MapStyleCache.getBrandStyleZipPath());
            if (writeSuccess) {
              MapStyleCache.updateBrandStyleOf(MapStyleCache.this);
            }
          }
          LogM.i("GetMapStyleCache", "update default style flag " + MapStyleCache
              .isMapStyleUpdated(MapStyleCache.this) + " and update brand style flag " + MapStyleCache
              .isBrandStyleUpdated(MapStyleCache.this));
        } finally {
          MapStyleCache.releaseAllFileLocks(MapStyleCache.this);
        }
        // Either successful update is enough for status 2. For example, if the map style fails and
        // the brand style succeeds, the result is still 2. It becomes 0 only when neither was
        // installed.
        if (!MapStyleCache.isMapStyleUpdated(MapStyleCache.this) && !MapStyleCache.isBrandStyleUpdated(MapStyleCache.this)) {
          MapStyleCache.applyStatusOf(MapStyleCache.this, 0);
        } else {
          MapStyleCache.applyStatusOf(MapStyleCache.this, 2);
        }
      }
    }

    @Override
    public void accept(Object o) {
      onStyleResponse((ArrayList<byte[]>) o);
    }
  }

  /**
   * Reached once RetryHandler has used up its retries, or on an error it passes on. Status 0 lets
   * a later query try again.
   */
  public class StyleErrorConsumer implements Consumer {
    public StyleErrorConsumer() {}

    public void onError(Throwable throwable) {
      MapStyleCache.cancelSubscription(MapStyleCache.this);
       //加载失败
      MapStyleCache.applyStatusOf(MapStyleCache.this, 0);
      MapStyleManager.getInstance().notifyStyleState(1);
      LogM.e("GetMapStyleCache",
          "get map style failed and reached the maximum number of retries");
    }

    @Override
    public void accept(Object o) {
      onError((Throwable) o);
    }
  }

  /**
   * Static forwarders that the inner consumer classes use to reach the shared instance's methods
   * and fields.
   */
  public static void cancelSubscription(MapStyleCache culler) {
    culler.unsubscribe();
  }

  public static void applyStatusOf(MapStyleCache culler, int s) {
    culler.applyStatus(s);
  }

  public static void acquireFileLocksOf(MapStyleCache culler) {
    culler.acquireFileLocks();
  }

  public static void releaseAllFileLocks(MapStyleCache culler) {
    culler.releaseFileLocks();
  }

  public static void updateMapStyleOf(MapStyleCache culler) {
    culler.updateMapStyle();
  }

  public static boolean isMapStyleUpdated(MapStyleCache culler) {
    return culler.mapStyleUpdated;
  }

  public static void updateBrandStyleOf(MapStyleCache culler) {
    culler.updateBrandStyle();
  }

  public static boolean isBrandStyleUpdated(MapStyleCache culler) {
    return culler.brandStyleUpdated;
  }

  public static SharedPreferences getPreferences(MapStyleCache culler) {
    return culler.preferences;
  }

  public static List<HWMap> getMapViews(MapStyleCache culler) {
    return culler.mapViews;
  }

  public static void loadStyle(MapStyleCache culler, String mapStyle, String brandStyle) {
    culler.requestStyles(mapStyle, brandStyle);
  }

  @Override
  public void loadMapStyle() {
    LogM.d("GetMapStyleCache", "default MapStyle loadMapStyle");
    if (mapStyleUpdated || brandStyleUpdated) {
        //通知地图绘制
      notifyMapStyleUpdate();
      mapViews.clear();
      if (mapStyleUpdated) {
        MapStyleManager.getInstance().notifyStyleState(0);
      }
    }
  }

  /**
   * Walks the list from the end and skips null entries, the same way acquireFileLocks does.
   */
  public final void notifyMapStyleUpdate() {
    for (int index = mapViews.size() - 1; index >= 0; index--) {
      HWMap map = mapViews.get(index);
      if (map != null) {
        map.onUpdateMapStyle();
      }
    }
    LogM.d("GetMapStyleCache", "onUpdateMapStyle finish");
  }

  public static int getStatus() {
    return status;
  }

}
