/*
 * Fetches a custom layer package from a map service in the background and keeps an unpacked copy
 * of it on local storage. requestHAGLayer runs LayerRequestCallable on an I/O thread, sending the
 * last stored version, and delivers the response on the main thread to LayerSuccessObserver or
 * LayerErrorObserver. On success, initDirs builds the paths, updateLayer decodes and unpacks the
 * data, and updateLocalStyle swaps it into targetDir and records the new version. The preference
 * key "lastTagVersion" is shared by the request and the update step, and the listener is given
 * targetDir.
 */
package com.huawei.hms.maps.provider.cache;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import android.content.SharedPreferences;

import com.huawei.hms.maps.MapClientIdentify;
import com.huawei.hms.maps.foundation.consts.ErrorCodes;
import com.huawei.hms.maps.foundation.utils.PreferencesUtil;
import com.huawei.hms.maps.provider.client.customlayer.CustomLayerClient;
import com.huawei.hms.maps.provider.client.customlayer.dto.CustomLayerRequestDTO;
import com.huawei.hms.maps.provider.client.customlayer.dto.CustomLayerResponseDTO;
import com.huawei.hms.maps.provider.util.ZipUtil;
import com.huawei.hms.maps.utils.LogM;
import com.huawei.secure.android.common.util.SafeBase64;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;







public class CustomLayerCache {
    /**
     * Replaced by each requestHAGLayer call, so only the most recent caller is notified.
     */
    public HAGLayerListener callback;
    /**
     * May be null; every read below checks it and falls back to version 0.
     */
    public final SharedPreferences prefs = PreferencesUtil.getSharedPreferences("com.huawei.hmsmap.updateFlag");
    public Disposable subscription;
    /**
     * These three paths stay empty until initDirs runs, which the success observer does before
     * updateLayer.
     */
    public String targetDir;
    public String tempDir;
    public String zipPath;

    public interface HAGLayerListener {
        void addHAGCustomLayer(String path);

        void addHAGCustomLayerErr(String errorCode);
    }

    public CustomLayerCache() {
        this.zipPath = "";
        this.targetDir = "";
        this.tempDir = "";
    }

    /**
     * Synchronized so two updates cannot unpack into the same paths at once; Long.parseLong throws
     * NumberFormatException if the version is not a whole number.
     */
    public final synchronized void updateLayer(CustomLayerResponseDTO customLayerResponseDTO) {
        SharedPreferences sharedPreferences = this.prefs;
        // only newer layer versions replace the local copy
        if (Long.parseLong(customLayerResponseDTO.getVersion())
                <= (sharedPreferences != null ? sharedPreferences.getLong("lastTagVersion", 0L) : 0L)) {
            return;
        }
        byte[] layerData = SafeBase64.decode(customLayerResponseDTO.getLayerData(), 0);
        if (ZipUtil.unzipBytes(layerData, this.zipPath)) {
            updateLocalStyle(Long.parseLong(customLayerResponseDTO.getVersion()));
        } else {
            LogM.e("CustomLayerCache", "unzip map style failed");
        }
    }

    public void requestHAGLayer(HAGLayerListener hAGLayerListener) {
        LogM.d("CustomLayerCache", "getHAGLayerAsync");
        this.callback = hAGLayerListener;
        // Cancels any request still running, so an older response cannot reach the new listener.
        unsubscribe();
        Single single = Single.fromCallable(new LayerRequestCallable());
        Scheduler scheduler = Schedulers.io();
        // The callable runs on an I/O thread, disposal also happens there, and both observers run
        // on the main thread.
        Single observedSingle = single.subscribeOn(scheduler).unsubscribeOn(scheduler).observeOn(AndroidSchedulers.mainThread());
        LayerSuccessObserver layerSuccessObserver = new LayerSuccessObserver();
        LayerErrorObserver layerErrorObserver = new LayerErrorObserver();
        // The observer is itself a Disposable, which is why it is kept as the subscription.
        ConsumerSingleObserver observer = new ConsumerSingleObserver(layerSuccessObserver, layerErrorObserver);
        observedSingle.subscribe(observer);
        this.subscription = observer;
    }

    /**
     * Unpacks into tempDir first and only then replaces targetDir, so a failed unpack leaves the
     * old copy in place.
     */
    public final void updateLocalStyle(long version) {
        String zipFilePath = this.zipPath;
        String tempDirPath = this.tempDir;
        if (ZipUtil.unzipFile(zipFilePath, tempDirPath, true, true)) {
            LogM.d("CustomLayerCache", "unzip map style files success");
            File file = new File(this.tempDir);
            File file2 = new File(this.targetDir);
            ZipUtil.deleteDirectory(file2);
            // If the old directory could not be deleted the copy is skipped and the step counts as
            // failed.
            boolean success = !file2.exists() && ZipUtil.copyDirectory(file, file2, true);
            if (success) {
                SharedPreferences sharedPreferences = this.prefs;
                // The version is saved only after a full success, so a failed update leaves the
                // older version recorded and the same version is not skipped next time.
                if (sharedPreferences != null) {
                    sharedPreferences.edit().putLong("lastTagVersion", version).apply();
                }
            }
            LogM.d("CustomLayerCache", "update local tag style files " + (success ? "success" : "failed"));
            return;
        }
        LogM.e("CustomLayerCache", "unzip map style failed");
    }

    /**
     * Does nothing when there is no subscription or it is already disposed.
     */
    public final void unsubscribe() {
        Disposable disposable = this.subscription;
        if (disposable != null && !disposable.isDisposed()) {
            this.subscription.dispose();
            this.subscription = null;
            LogM.d("CustomLayerCache", "unSubscribe");
        }
    }

    /**
     * Static, so it reads the preferences itself; if they are null no version is set on the
     * request.
     */
    public static class LayerRequestCallable implements Callable<CustomLayerResponseDTO> {

        @Override // java.util.concurrent.Callable
        public CustomLayerResponseDTO call() {
            CustomLayerRequestDTO customLayerRequestDTO = new CustomLayerRequestDTO();
            customLayerRequestDTO.setLayerId("weather_layer");
            SharedPreferences sharedPreferences = PreferencesUtil.getSharedPreferences("com.huawei.hmsmap.updateFlag");
            if (sharedPreferences != null) {
                customLayerRequestDTO.setVersion(String.valueOf(sharedPreferences.getLong("lastTagVersion", 0L)));
            }
            return new CustomLayerClient().requestCustomLayer(customLayerRequestDTO);
        }
    }

    /**
     * Each path is built on its own: an IOException leaves only that field at its previous value,
     * which is empty on the first call.
     */
    public final void initDirs() {
        try {
            this.zipPath = MapClientIdentify.getAppContext().getCacheDir().getCanonicalPath() + File.separator + "card-map-style.zip";
        } catch (IOException e) {
            LogM.e("CustomLayerCache", "init zip dir IOException");
        }
        try {
            this.targetDir = MapClientIdentify.getAppContext().getFilesDir().getCanonicalPath() + File.separator + "card-map-style";
        } catch (IOException e) {
            LogM.e("CustomLayerCache", "init target dir IOException");
        }
        try {
            this.tempDir = MapClientIdentify.getAppContext().getCacheDir().getCanonicalPath() + File.separator + "card-map-style-temp";
        } catch (IOException e) {
            LogM.e("CustomLayerCache", "init temp dir IOException");
        }
    }

    /**
     * Failures are only logged; the listener is not told.
     */
    public class LayerErrorObserver implements Consumer {
        public LayerErrorObserver() {
        }

        public void onError(Throwable th) {
            LogM.e("CustomLayerCache", "get Tag Layer failed!  throwable = " + th.getMessage());
            CustomLayerCache.this.unsubscribe();
        }

        @Override // Consumer
        public void accept(Object obj) {
            onError((Throwable) obj);
        }
    }

    public class LayerSuccessObserver implements Consumer {
        public LayerSuccessObserver() {
        }

        /**
         * The listener is handed targetDir whether or not updateLayer actually replaced the files,
         * since updateLayer reports nothing back.
         */
        public void onResponse(CustomLayerResponseDTO customLayerResponseDTO) {
            LogM.d("CustomLayerCache", "get Custom Layer from map service success ");
            if (ErrorCodes.SUCCESS.isSuccess(customLayerResponseDTO.getReturnCode())) {
                CustomLayerCache.this.initDirs();
                CustomLayerCache.this.updateLayer(customLayerResponseDTO);
                if (CustomLayerCache.this.callback != null) {
                    CustomLayerCache.this.callback.addHAGCustomLayer(CustomLayerCache.this.targetDir);
                }
            } else if (ErrorCodes.ALREADY_EXISTS.isSuccess(customLayerResponseDTO.getReturnCode())) {
                LogM.d("CustomLayerCache", "get Custom Layer already exist");
                CustomLayerCache.this.initDirs();
                if (CustomLayerCache.this.callback != null) {
                    CustomLayerCache.this.callback.addHAGCustomLayer(CustomLayerCache.this.targetDir);
                }
            } else {
                LogM.d("CustomLayerCache", "get Custom Layer error code = " + customLayerResponseDTO.getReturnCode() + "error Desc = " + customLayerResponseDTO.getReturnDesc());
                CustomLayerCache.this.callback.addHAGCustomLayerErr(customLayerResponseDTO.getReturnCode());
            }
            CustomLayerCache.this.unsubscribe();
        }

        @Override // Consumer
        public void accept(Object obj) {
            onResponse((CustomLayerResponseDTO) obj);
        }
    }
}
