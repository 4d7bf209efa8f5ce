/*
 * Fetches a layer style from a service and, for custom layer types, installs it as files for the
 * map. requestCustomLayer records the layer id, type and callback, and computes an install folder
 * under the app's files dir. It cancels any pending request, then runs StyleRequestTask on the io
 * scheduler and delivers results on the Android main thread. On success, StyleResponseConsumer
 * installs the data when it is newer than the local copy. The data is base64-decoded into a zip in
 * the cache dir, unzipped to a temp folder, then copied over the install folder. The callback then
 * gets the path or an error code. The fields hold the state of the latest request and are read by
 * the task and consumers.
 */
package com.huawei.hms.maps.provider.cache;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import android.text.TextUtils;
import android.util.Base64;

import com.huawei.hms.maps.MapClientIdentify;
import com.huawei.hms.maps.foundation.consts.ErrorCodes;
import com.huawei.hms.maps.provider.client.layerstyle.LayerStyleClient;
import com.huawei.hms.maps.provider.client.layerstyle.dto.LayerStyleRequestDTO;
import com.huawei.hms.maps.provider.client.layerstyle.dto.LayerStyleResponseDTO;
import com.huawei.hms.maps.provider.util.CustomLayerUtil;
import com.huawei.hms.maps.provider.util.ZipUtil;
import com.huawei.hms.maps.utils.LogM;
import com.huawei.secure.android.common.util.SafeBase64;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;







public class LayerStyleCache {
    private static final String TAG = "LayerStyleCache";

    /**
     * The in-flight request; disposed before a new request and after a response is handled or an
     * error is logged.
     */
    public Disposable subscription;

    /**
     * Install folder for custom layers; set to null after any failed step, so the callback then
     * receives null.
     */
    public String filePath = null;

    public String layerId;

    public int layerType;

    public CustomLayerUtil.CustomLayerCallback callback;

    public void requestCustomLayer(int layerType, String customCloudMapId, CustomLayerUtil.CustomLayerCallback callback) {
        LogM.d(TAG, "getCustomLayerAsync");
        this.layerId = customCloudMapId;
        this.layerType = layerType;
        this.callback = callback;
        // Only custom types get an install path; an IOException leaves the previous value in
        // place.
        if (isCustomLayerType(layerType)) {
            try {
                this.filePath = MapClientIdentify.getAppContext().getFilesDir().getCanonicalPath()
                        + File.separator + "custom-layer" + File.separator + customCloudMapId;
            } catch (IOException e) {
                LogM.e(TAG, "init filePath dir IOException");
            }
        }
        // Disposing the earlier request first keeps its consumers from firing while the fields now
        // hold this request's values.
        unsubscribe();
        StyleRequestTask requestTask = new StyleRequestTask();
        Single source = Single.fromCallable(requestTask);
        Scheduler scheduler = Schedulers.io();
        // Network work and disposal run on io threads; results arrive on the main thread.
        Single scheduled = source.subscribeOn(scheduler).unsubscribeOn(scheduler).observeOn(AndroidSchedulers.mainThread());
        StyleResponseConsumer responseConsumer = new StyleResponseConsumer();
        StyleErrorConsumer errorConsumer = new StyleErrorConsumer();
        ConsumerSingleObserver observer = new ConsumerSingleObserver(responseConsumer, errorConsumer);
        scheduled.subscribe(observer);
        // The observer itself is the Disposable used by unsubscribe.
        subscription = observer;
    }

    public final boolean isCustomLayerType(int layerType) {
        // Every type other than 1 and 2 counts as custom.
        return layerType != 1 && layerType != 2;
    }

    public final void unsubscribe() {
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
            subscription = null;
            LogM.d(TAG, "unSubscribe");
        }
    }

    public class StyleRequestTask implements Callable<LayerStyleResponseDTO> {
        @Override
        public LayerStyleResponseDTO call() {
            LayerStyleRequestDTO request = new LayerStyleRequestDTO();
            request.setLayerId(layerId);
            // Marks the request public for types 1 and 2, the same split isCustomLayerType uses.
            request.setIsPublic((layerType == 1 || layerType == 2) ? 1 : 0);
            LayerStyleClient layerStyleClient = new LayerStyleClient();
            LayerStyleResponseDTO layerStyleResponse = layerStyleClient.requestLayerStyle(request);
            return layerStyleResponse;
        }
    }

    public class StyleResponseConsumer implements Consumer {
        public void onResponse(LayerStyleResponseDTO response) {
            LogM.d(TAG, "get Custom Layer from map service success ");
            // On success, files are installed before the callback, so the path it receives points
            // at them. Empty layer data or a failed install makes the path null. On failure, the
            // return code goes to the callback.
            if (ErrorCodes.SUCCESS.equalsCode(response.getReturnCode())) {
                // Non-custom types skip the file work, and the callback gets filePath as it
                // stands.
                if (isCustomLayerType(layerType)) {
                    if (TextUtils.isEmpty(response.getLayerData())) {
                        filePath = null;
                    } else {
                        saveLayerStyle(response);
                    }
                }
                if (callback != null) {
                    callback.addCustomLayer(filePath, response.getCdnEnable());
                }
            } else if (callback != null) {
                callback.addCustomLayerErr(response.getReturnCode());
            }
            // Handled responses release the subscription whether they succeeded or not.
            unsubscribe();
        }

        @Override
        public void accept(Object o) {
            onResponse((LayerStyleResponseDTO) o);
        }
    }

    public class StyleErrorConsumer implements Consumer {
        public void onError(Throwable throwable) {
            LogM.e(TAG, "get Custom Layer failed!  throwable = " + throwable.getMessage());
            // Thrown errors are only logged; the callback is not told.
            unsubscribe();
        }

        @Override
        public void accept(Object o) {
            onError((Throwable) o);
        }
    }

    public final void saveLayerStyle(LayerStyleResponseDTO response) {
        // Skips the install when the folder exists and the server version is not newer, e.g.
        // server 5 against local 5 keeps the files and the path.
        if (fileExists() && Long.parseLong(response.getVersion()) <= readLocalVersion()) {
            return;
        }
        try {
            String zipPath =
                    MapClientIdentify.getAppContext().getCacheDir().getCanonicalPath()
                            + File.separator
                            + "custom-layer-"
                            + layerId
                            + ".zip";

            String destPath = filePath;

            String decompressPath =
                    MapClientIdentify.getAppContext().getCacheDir().getCanonicalPath()
                            + File.separator
                            + "custom-layer-"
                            + layerId
                            + "-temp";

            // Any exception while building the paths, decoding or writing sets filePath to null.
            byte[] layerData = SafeBase64.decode(response.getLayerData(), Base64.DEFAULT);
            if (ZipUtil.writeFile(layerData, zipPath)) {
                installLayerStyle(zipPath, destPath, decompressPath);
            } else {
                LogM.e(TAG, "unzip map style failed");
                filePath = null;
            }
        } catch (Exception e) {
            LogM.e(TAG, "init zip dir IOException");
            filePath = null;
        }
    }

    /**
     * Unzips to the temp folder, deletes the old install folder, recreates it and copies the files
     * in; an unzip or copy failure nulls filePath.
     */
    public final void installLayerStyle(String zipPath, String destPath, String decompressPath) {
        // unzip map style files to install path
        if (ZipUtil.unzip(zipPath, decompressPath, true, true)) {
            LogM.d(TAG, "unzip layer style files success");
            File srcFile = new File(decompressPath);
            File destParentFile = new File(destPath);
            ZipUtil.deleteFile(destParentFile);
            if (!destParentFile.exists()) {
                LogM.d(TAG, "mkdirs result " + destParentFile.mkdirs());
            }
            boolean result = ZipUtil.copyFiles(srcFile, destParentFile, true);
            LogM.d(TAG, "update local layer style files " + layerId + " " + (result ? "success" : "failed"));
            if (!result) {
                filePath = null;
            }
        } else {
            LogM.e(TAG, "unzip layer style failed: " + layerId);
            filePath = null;
        }
    }

    public final boolean fileExists() {
        // Needs filePath to be set; it checks only that the folder exists.
        File filePath = new File(this.filePath);
        return filePath.exists();
    }

    public final long readLocalVersion() {
        long version = 0;
        String infoData = ZipUtil.readFile(filePath + File.separator + "info.txt");
        // The file must be one "version=" digits line, a line break, and text with no further line
        // break, since the final . stops at line breaks; e.g. "version=12\nabc" gives 12, anything
        // else gives 0.
        if (infoData.matches("version=\\d+\\n.*")) {
            int start = infoData.indexOf("version=");
            int end = infoData.indexOf("\n");
            String strVersion = infoData.substring(start + "version=".length(), end);
            if (strVersion.matches("\\d+")) {
                version = Long.parseLong(strVersion);
            }
        }
        return version;
    }
}
