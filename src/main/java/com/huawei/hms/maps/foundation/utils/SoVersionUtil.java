/*
 * Returns the map engine version constant from MapController.
 */
package com.huawei.hms.maps.foundation.utils;

import com.huawei.map.MapController;

public abstract class SoVersionUtil {
    public static String getSoVersion() {
        return MapController.ENGINE_VERSION;
    }
}
