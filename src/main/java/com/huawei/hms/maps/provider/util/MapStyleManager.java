package com.huawei.hms.maps.provider.util;

import com.huawei.map.mapapi.HWMap;

/**
 * Style state of the map. The style cache registers as listener; when the cache's status
 * changes, the listener is asked to load the new style.
 */
public class MapStyleManager {
    public interface StyleLoadListener {
        void loadMapStyle();
    }

    private static final MapStyleManager INSTANCE = new MapStyleManager();
    private volatile StyleLoadListener listener;
    private volatile int styleState = -1;
    private volatile int dataVersionStatus;

    public static MapStyleManager getInstance() {
        return INSTANCE;
    }

    public void setListener(StyleLoadListener listener) {
        this.listener = listener;
    }

    public void onStatusChanged() {
        StyleLoadListener l = listener;
        if (l != null) {
            l.loadMapStyle();
        }
    }

    /** Tells the current map to draw its style again. */
    public void refresh() {
        HWMap map = MapProviderHolder.getInstance().getHWMap();
        if (map != null) {
            map.onUpdateMapStyle();
        }
    }

    public void notifyStyleState(int state) {
        this.styleState = state;
    }

    public int getStyleState() {
        return styleState;
    }

    public void setDataVersionStatus(int status) {
        this.dataVersionStatus = status;
    }

    public int getDataVersionStatus() {
        return dataVersionStatus;
    }
}
