/*
 * Fetches custom map style content for the current style and preview ids in the background and
 * hands it to the map on request. loadStyleAsync sets state to 1 and runs StyleRequestCallable on
 * an I/O thread; the result arrives on the main thread at StyleSuccessObserver or
 * StyleErrorObserver. A success code sets state to 2 and stores styleContent, any other outcome
 * sets state back to 0, and each outcome then calls MapStyleManager refresh with the state already
 * updated. applyMapStyle pushes styleContent to the map.
 */
package com.huawei.hms.maps.provider.cache;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import com.huawei.hms.maps.foundation.consts.ErrorCodes;
import com.huawei.hms.maps.model.MapStyleOptions;
import com.huawei.hms.maps.provider.client.customstyle.CustomStyleClient;
import com.huawei.hms.maps.provider.client.customstyle.dto.CustomStyleResponseDTO;
import com.huawei.hms.maps.provider.util.MapProviderHolder;
import com.huawei.hms.maps.provider.util.MapStyleManager;
import com.huawei.hms.maps.utils.LogM;

import java.util.concurrent.Callable;







public class CustomMapStyleCache {
    public Disposable subscription;
    // 0: not loaded, 1: loading, 2: loaded
    public int state = 0;
    /**
     * Kept from the last successful load; a later failure resets state but leaves this value as it
     * was.
     */
    public String styleContent;

    public static class StyleRequestCallable implements Callable<CustomStyleResponseDTO> {
        public StyleRequestCallable() {
        }

        @Override // java.util.concurrent.Callable
        public CustomStyleResponseDTO call() {
            // The ids are read when the request runs on the I/O thread, not when loadStyleAsync is
            // called.
            return new CustomStyleClient().requestCustomStyle(MapProviderHolder.getInstance().getStyleId(), MapProviderHolder.getInstance().getPreviewId());
        }
    }

    /**
     * Before the first successful load styleContent is still null, so callers should check for
     * state 2 first.
     */
    public void applyMapStyle() {
        LogM.d("GetCustomMapStyleCache", "customMapStyle loadMapStyle");
        MapProviderHolder.getInstance().getHWMap().innerSetMapStyle(new MapStyleOptions(this.styleContent));
    }

    public int getState() {
        return this.state;
    }

    public void loadStyleAsync() {
        LogM.d("GetCustomMapStyleCache", "getCustomStyleAsync");
        // State becomes 1 before the previous request is cancelled, and the cancelled request
        // never reaches an observer, so it cannot overwrite this state.
        this.state = 1;
        unsubscribe();
        Single single = Single.fromCallable(new StyleRequestCallable());
        Scheduler scheduler = Schedulers.io();
        Single observedSingle = single.subscribeOn(scheduler).unsubscribeOn(scheduler).observeOn(AndroidSchedulers.mainThread());
        StyleSuccessObserver styleSuccessObserver = new StyleSuccessObserver();
        StyleErrorObserver styleErrorObserver = new StyleErrorObserver();
        ConsumerSingleObserver observer = new ConsumerSingleObserver(styleSuccessObserver, styleErrorObserver);
        observedSingle.subscribe(observer);
        this.subscription = observer;
    }

    /**
     * Only clears state; it neither cancels a running request nor drops styleContent.
     */
    public void reset() {
        this.state = 0;
    }

    public final void unsubscribe() {
        Disposable disposable = this.subscription;
        if (disposable != null && !disposable.isDisposed()) {
            this.subscription.dispose();
            this.subscription = null;
            LogM.d("GetCustomMapStyleCache", "unSubscribe");
        }
    }

    public class StyleErrorObserver implements Consumer {
        public StyleErrorObserver() {
        }

        public void onError(Throwable th) {
            LogM.e("GetCustomMapStyleCache", "get Custom Style failed!  throwable = " + th.getMessage());
            // Resetting to 0 marks the style as not loaded, so a later loadStyleAsync can try
            // again.
            CustomMapStyleCache.this.state = 0;
            MapStyleManager.getInstance().refresh();
            CustomMapStyleCache.this.unsubscribe();
        }

        @Override // Consumer
        public void accept(Object obj) {
            onError((Throwable) obj);
        }
    }

    public class StyleSuccessObserver implements Consumer {
        public StyleSuccessObserver() {
        }

        public void onResponse(CustomStyleResponseDTO customStyleResponseDTO) {
            LogM.d("GetCustomMapStyleCache", "get Custom Style from map service success ");
            if (ErrorCodes.SUCCESS.isSuccess(customStyleResponseDTO.getReturnCode())) {
                // State is set before refresh below runs, so refresh already sees the new state
                // and content.
                CustomMapStyleCache.this.state = 2;
                CustomMapStyleCache.this.styleContent = customStyleResponseDTO.getStyleContent();
            } else {
                CustomMapStyleCache.this.state = 0;
                LogM.d("GetCustomMapStyleCache", "get Custom Style error code = " + customStyleResponseDTO.getReturnCode() + "error Desc = " + customStyleResponseDTO.getReturnDesc());
            }
            MapStyleManager.getInstance().refresh();
            // Releases the finished request so the next load starts with no stale subscription.
            CustomMapStyleCache.this.unsubscribe();
        }

        @Override // Consumer
        public void accept(Object obj) {
            onResponse((CustomStyleResponseDTO) obj);
        }
    }
}
