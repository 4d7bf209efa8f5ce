/*
 * Declares the fixed table of remote map service endpoints as shared RequestConfig constants, each
 * built once when the class loads. Entries come from two construction styles. The RequestConfig
 * builder chain sets the api name, service name, separate v1 and v2 paths, HTTP method and
 * sometimes timeouts. HashCombiner.newRequestBuilder takes two numbers, an api name, the service
 * name and a single path, and the method is set afterwards. Every entry uses the service name
 * hmsmap, and callers read the constants directly without any instance state.
 */
package com.huawei.hms.maps.foundation.consts;

import com.huawei.hms.maps.foundation.dto.RequestConfig;

import helper.HashCombiner;

/**
 * Declared abstract with no abstract members, so the class cannot be instantiated and is used only
 * through its static constants.
 */
public abstract class MapApiRequests {
    /**
     * Authentication uses the shortest timeouts in the table, 2000 for both connect and read.
     * VERIFY_ADV reuses the same api name, MapView.onCreate, so the api name alone does not tell
     * these two requests apart.
     */
    public static final RequestConfig LICENSE_AUTHENTICATE = RequestConfig.Builder.create()
            .setApiName("MapView.onCreate")
            .setServiceName("hmsmap")
            .setPathV1("/map/v1/license/authenticate")
            .setPathV2("/map/v2/license/authenticate")
            .setMethod("POST")
            .setConnectTimeout(2000).setReadTimeout(2000).build();

    /**
     * No timeouts are set here, so this entry and GET_MAP_DATA_VERSION carry whatever values
     * RequestConfig.Builder leaves in place.
     */
    public static final RequestConfig QUERY_SYSTEM_PARAM = RequestConfig.Builder.create()
            .setApiName("Config.querySystemParam")
            .setServiceName("hmsmap")
            .setPathV1("/map/v1/config/querysystemparam")
            .setPathV2("/map/v2/config/querysystemparam")
            .setMethod("POST")
            .build();

    public static final RequestConfig GET_MAP_DATA_VERSION = RequestConfig.Builder.create()
            .setApiName("MapView.getMapDataVersion")
            .setServiceName("hmsmap")
            .setPathV1("/map/v1/mapService/getMapDataVersion")
            .setPathV2("/map/v2/mapService/getMapDataVersion")
            .setMethod("POST")
            .build();

    /**
     * Builder-style tile entry with an explicit connect timeout of 5000 and read timeout of 10000,
     * and separate v1 and v2 paths. VMP_TILE_DISPLAY below shares its api name,
     * MapTileService.getVmpTile, but points at a single display-service path.
     */
    public static final RequestConfig VMP_TILE = RequestConfig.Builder.create()
            .setApiName("MapTileService.getVmpTile")
            .setServiceName("hmsmap")
            .setPathV1("/map/v1/mapTileService/getTile")
            .setPathV2("/map/v2/mapTileService/getTile")
            .setConnectTimeout(5000).setReadTimeout(10000)
            .setMethod("GET")
            .build();

    /**
     * Helper-built entries pass the numbers 5000 and 10000, then the api name, the service name
     * and one path. Unlike the builder chain, no separate v1 and v2 paths are given, and the HTTP
     * method is still set afterwards on the returned builder.
     */
    public static final RequestConfig VMP_TILE_DISPLAY = HashCombiner.newRequestBuilder(5000, 10000,
            "MapTileService.getVmpTile", "hmsmap", "/display-service/v1/vmp-tile/getTile")
            .setMethod("GET")
            .build();

    /**
     * Despite the 3D name, this path fetches getTerrainRgb, while TERRAIN_TILE further down
     * fetches getTerrainRaster from the same display-service tile prefix; keep the two paths
     * distinct when editing.
     */
    public static final RequestConfig TILE_3D = HashCombiner.newRequestBuilder(5000, 10000,
            "MapTileService.get3DTile", "hmsmap", "/display-service/v1/vmp-tile/getTerrainRgb")
            .setMethod("GET")
            .build();

    public static final RequestConfig TILE_3D_LANDMARK = HashCombiner.newRequestBuilder(5000, 10000,
            "MapTileService.getTile3dLandmark", "hmsmap", "/map/v2/mapTileService/getTile3dLandmark")
            .setMethod("GET")
            .build();

    public static final RequestConfig TERRAIN_TILE = HashCombiner.newRequestBuilder(5000, 10000,
            "MapTileService.getTerrainTile", "hmsmap", "/display-service/v1/vmp-tile/getTerrainRaster")
            .setMethod("GET")
            .build();

    /**
     * This is one of the POST entries under the open-service prefix. The method is chosen per
     * entry and is not derived from the path or the api name.
     */
    public static final RequestConfig CHANGED_VMP = HashCombiner.newRequestBuilder(5000, 10000,
            "MapPoiService.getChangedVmp", "hmsmap", "/open-service/v1/poi-compile/getChangedVmp")
            .setMethod("POST")
            .build();

    public static final RequestConfig TRAFFIC_TILE = RequestConfig.Builder.create()
            .setApiName("TrafficService.getTrafficTile")
            .setServiceName("hmsmap")
            .setPathV1("/map/v1/trafficService/getTrafficTile")
            .setPathV2("/map/v2/trafficService/getTrafficTile")
            .setConnectTimeout(5000).setReadTimeout(10000)
            .setMethod("GET")
            .build();

    /**
     * The 4K variant is given the same two numbers as TRAFFIC_TILE's timeouts but is built with
     * the helper, so it carries one path under /map/v2 rather than a v1 and v2 pair.
     */
    public static final RequestConfig TRAFFIC_TILE_4K = HashCombiner.newRequestBuilder(5000, 10000,
            "TrafficService.get4KTrafficTile", "hmsmap", "/map/v2/trafficService/get4kTrafficTile")
            .setMethod("GET")
            .build();

    public static final RequestConfig INDOOR_TILE = HashCombiner.newRequestBuilder(5000, 10000,
            "MapTileService.getIndoorTile", "hmsmap", "/display-service/v1/vmp-tile/getIndoorTile")
            .setMethod("GET")
            .build();

    /**
     * Static map rendering is requested with POST on the online-render path, unlike the GET tile
     * fetches around it.
     */
    public static final RequestConfig STATIC_MAP = HashCombiner.newRequestBuilder(5000, 10000,
            "MapView.staticMap4Android", "hmsmap", "/display-service/v1/online-render/getStaticMap")
            .setMethod("POST")
            .build();

    public static final RequestConfig TRAFFIC_INCIDENT_DETAIL = RequestConfig.Builder.create()
            .setApiName("TrafficService.getIncidentDetail")
            .setServiceName("hmsmap")
            .setPathV1("/map/v1/trafficService/getIncidentDetail")
            .setPathV2("/map/v2/trafficService/getIncidentDetail")
            .setConnectTimeout(5000).setReadTimeout(10000)
            .setMethod("GET")
            .build();

    public static final RequestConfig TRAFFIC_OPEN_COUNTRIES = RequestConfig.Builder.create()
            .setApiName("TrafficService.getOpenCountries")
            .setServiceName("hmsmap")
            .setPathV1("/map/v1/trafficService/getOpenCountries")
            .setPathV2("/map/v2/trafficService/getOpenCountries")
            .setConnectTimeout(5000).setReadTimeout(10000)
            .setMethod("GET")
            .build();

    public static final RequestConfig ANDROID_MAP_STYLE = RequestConfig.Builder.create()
            .setApiName("MapTileService.getAndroidMapStyle")
            .setServiceName("hmsmap")
            .setPathV1("/map/v1/mapTileService/getAndroidMapStyle")
            .setPathV2("/map/v2/mapTileService/getAndroidMapStyle")
            .setConnectTimeout(5000).setReadTimeout(10000)
            .setMethod("GET")
            .build();

    public static final RequestConfig CUSTOM_MAP_STYLE = HashCombiner.newRequestBuilder(5000, 10000,
            "MapView.getCustomMapStyle", "hmsmap", "/open-service/v1/kit-access/getCustomMapStyle")
            .setMethod("POST")
            .build();

    public static final RequestConfig COPYRIGHT = HashCombiner.newRequestBuilder(5000, 10000,
            "MapService.getCopyright", "hmsmap", "/open-service/v1/kit-access/getCopyright")
            .setMethod("POST")
            .build();

    public static final RequestConfig CUSTOM_LAYER = HashCombiner.newRequestBuilder(5000, 10000,
            "MapService.getCustomLayer", "hmsmap", "/open-service/v1/layer/getCustomLayer")
            .setMethod("POST")
            .build();

    public static final RequestConfig CUSTOM_LAYER_TILE = HashCombiner.newRequestBuilder(5000, 10000,
            "MapTileService.getCustomLayerTile", "hmsmap", "/open-service/v1/layer/getLayerTile")
            .setMethod("GET")
            .build();

    public static final RequestConfig RECORD_TILE_LOG = HashCombiner.newRequestBuilder(5000, 10000,
            "MapTileService.recordTileLog", "hmsmap", "/display-service/v1/vmp-tile/recordTileLog")
            .setMethod("POST")
            .build();

    public static final RequestConfig LAYER_STYLE = HashCombiner.newRequestBuilder(5000, 10000,
            "MapTileService.getLayerStyle", "hmsmap", "/open-service/v1/layer/getLayerStyle")
            .setMethod("POST")
            .build();

    public static final RequestConfig RECORD_LAYER_TILE = HashCombiner.newRequestBuilder(5000, 10000,
            "MapLayerService.recordLayerTile", "hmsmap", "/open-service/v1/layer/recordLayerTile")
            .setMethod("POST")
            .build();

    /**
     * This entry shares the getCustomLayer endpoint name with CUSTOM_LAYER. It differs in api name
     * (MapView versus MapService) and path prefix (kit-access versus layer), so the two are
     * separate requests.
     */
    public static final RequestConfig MAP_VIEW_CUSTOM_LAYER = HashCombiner.newRequestBuilder(5000, 10000,
            "MapView.getCustomLayer", "hmsmap", "/open-service/v1/kit-access/getCustomLayer")
            .setMethod("POST")
            .build();

    /**
     * Both paths are the same open-service route, so v1 and v2 point to one endpoint. Like
     * LICENSE_AUTHENTICATE, it uses 2000 timeouts and the MapView.onCreate api name.
     */
    public static final RequestConfig VERIFY_ADV = RequestConfig.Builder.create()
            .setApiName("MapView.onCreate")
            .setServiceName("hmsmap")
            .setPathV1("/open-service/v1/kit-access/verifyAdv")
            .setPathV2("/open-service/v1/kit-access/verifyAdv")
            .setMethod("POST")
            .setConnectTimeout(2000).setReadTimeout(2000).build();

    public static final RequestConfig BRAND_STYLE = HashCombiner.newRequestBuilder(5000, 10000,
            "MapTileService.getBrandStyle", "hmsmap", "/open-service/v1/kit-access/getBrandStyle")
            .setMethod("GET")
            .build();

    /**
     * LINK_DATA and LINK_DATA_4K are the only entries under the hroadService path, and both use
     * POST.
     */
    public static final RequestConfig LINK_DATA = HashCombiner.newRequestBuilder(5000, 10000,
            "MapDisplayVMPTileService.getLinkData", "hmsmap", "/map/v2/hroadService/getLinkData")
            .setMethod("POST")
            .build();

    public static final RequestConfig LINK_DATA_4K = HashCombiner.newRequestBuilder(5000, 10000,
            "MapDisplayVMPTileService.get4KLinkData", "hmsmap", "/map/v2/hroadService/get4KLinkData")
            .setMethod("POST")
            .build();

    public static final RequestConfig VERIFY_FAST_APP = HashCombiner.newRequestBuilder(5000, 10000,
            "MapView.verifyFastApp", "hmsmap", "/open-service/v1/kit-access/verifyFastApp")
            .setMethod("POST")
            .build();
}
