/*
 * Static wrapper over GrsApi for address lookups: init passes the country code to the GRS SDK,
 * queryUrls asks for a service's addresses synchronously, and queryUrlsAsync hands the answer to a
 * callback.
 */
package com.huawei.hms.maps.foundation.client;

import com.huawei.hms.framework.network.grs.GrsApi;
import com.huawei.hms.framework.network.grs.IQueryUrlsCallBack;
import com.huawei.hms.maps.foundation.utils.CountryCodeUtils;
import com.huawei.hms.maps.utils.LogM;

import java.util.HashMap;
import java.util.Map;

/** Address lookups of the map services through GRS. */
public abstract class GrsClient {
    public static void init() {
        GrsApi.grsSdkInit(CountryCodeUtils.getCountryCode());
    }

    /** Never null; empty when GRS knows no address for the service. */
    public static Map<String, String> queryUrls(String service) {
        Map<String, String> urls = GrsApi.synGetGrsUrls(service);
        // Null and empty results are both logged and replaced by a new empty map, so callers can
        // test isEmpty without a null check.
        if (urls == null || urls.isEmpty()) {
            onQueryUrlsEmpty(service);
            return new HashMap<>();
        }
        return urls;
    }

    public static void queryUrlsAsync(String service, IQueryUrlsCallBack callBack) {
        GrsApi.ayncGetGrsUrls(service, callBack);
    }

    public static void onQueryUrlsEmpty(String service) {
        LogM.w("GrsClient", "GRS has no address for " + service);
    }
}
