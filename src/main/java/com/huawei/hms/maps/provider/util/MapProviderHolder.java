/*
 * Process-wide holder for the current map and the style and preview ids asked for it. getInstance
 * and getProvider return the same object. Each field is volatile, so a value set on one thread is
 * seen on others, but the three are set one at a time, not together.
 */
package com.huawei.hms.maps.provider.util;

import com.huawei.map.mapapi.HWMap;

/** The map the provider serves, with the custom style it asked for. */
public class MapProviderHolder {
    private static final MapProviderHolder INSTANCE = new MapProviderHolder();
    private volatile String styleId;
    private volatile String previewId;
    private volatile HWMap hwMap;

    public static MapProviderHolder getInstance() {
        return INSTANCE;
    }

    public static MapProviderHolder getProvider() {
        return INSTANCE;
    }

    public String getStyleId() { return styleId; }
    public void setStyleId(String styleId) { this.styleId = styleId; }
    public String getPreviewId() { return previewId; }
    public void setPreviewId(String previewId) { this.previewId = previewId; }
    public HWMap getHWMap() { return hwMap; }
    public void setHWMap(HWMap hwMap) { this.hwMap = hwMap; }
}
