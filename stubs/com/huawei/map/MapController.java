// Stand-in for the native map engine's controller (com.huawei.map.MapController, a native
// renderer that cannot be had here). It keeps what it is given (markers, heat maps, layers) and
// answers the queries from that state; it draws nothing.
package com.huawei.map;

public class MapController {
    public static final String ENGINE_VERSION = "standin-1.0";
}
