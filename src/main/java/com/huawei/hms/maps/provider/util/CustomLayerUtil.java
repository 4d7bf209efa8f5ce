package com.huawei.hms.maps.provider.util;

public abstract class CustomLayerUtil {
    /** Told where an unpacked custom layer is, or why it could not be had. */
    public interface CustomLayerCallback {
        void addCustomLayer(String path, String cdnEnable);

        void addCustomLayerErr(String returnCode);
    }
}
