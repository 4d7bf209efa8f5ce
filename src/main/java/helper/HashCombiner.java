package helper;

import com.huawei.hms.maps.foundation.dto.RequestConfig;

/** Builder shortcut for map APIs that have one path for v1 and v2. */
public abstract class HashCombiner {
    public static RequestConfig.Builder newRequestBuilder(int connectTimeout, int readTimeout, String apiName,
            String serviceName, String path) {
        return RequestConfig.Builder.create()
                .setApiName(apiName)
                .setServiceName(serviceName)
                .setPathV1(path)
                .setPathV2(path)
                .setConnectTimeout(connectTimeout)
                .setReadTimeout(readTimeout);
    }
}
