// Stand-in for the Huawei GRS (global route service) SDK: the route table that gives every map
// service key (ROOT, TILE, MAPSTYLE, HIANALYTICS, LAYERTILE and any other key asked for) its address.
// This table is the one server-address setting of the map SDK: every key answers the same base
// address, a server on 127.0.0.1 (system property "hms.grs.base", default http://127.0.0.1:8390).
package com.huawei.hms.framework.network.grs;

import java.util.HashMap;
import java.util.Map;

public final class GrsApi {
    private static final String[] KEYS = {"ROOT", "TILE", "MAPSTYLE", "HIANALYTICS", "LAYERTILE"};
    private static volatile String baseUrl = System.getProperty("hms.grs.base", "http://127.0.0.1:8390");
    private static volatile String countryCode = "";

    private GrsApi() {
    }

    /** Points every route of the table at the given local base address. */
    public static void setBaseUrl(String url) {
        if (!url.startsWith("http://127.0.0.1")) {
            throw new IllegalArgumentException("routes point at 127.0.0.1 only");
        }
        baseUrl = url;
    }

    public static String getBaseUrl() {
        return baseUrl;
    }

    public static void grsSdkInit(String country) {
        countryCode = country == null ? "" : country;
    }

    public static String getCountryCode() {
        return countryCode;
    }

    public static Map<String, String> synGetGrsUrls(String service) {
        Map<String, String> urls = new HashMap<>();
        if (service == null || service.isEmpty()) {
            return urls;
        }
        for (String key : KEYS) {
            urls.put(key, baseUrl);
        }
        return urls;
    }

    public static String synGetGrsUrl(String service, String key) {
        return service == null || service.isEmpty() || key == null ? "" : baseUrl;
    }

    public static void ayncGetGrsUrls(String service, IQueryUrlsCallBack callBack) {
        Map<String, String> urls = synGetGrsUrls(service);
        if (urls.isEmpty()) {
            callBack.onCallBackFail(-1);
        } else {
            callBack.onCallBackSuccess(urls);
        }
    }
}
