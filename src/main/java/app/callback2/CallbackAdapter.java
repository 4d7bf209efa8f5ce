/*
 * Runs one provider client's request step as a baa.bac callback. The constructor binds a client,
 * an ApiRequest and a kind. call() casts the client to the class that kind expects and returns
 * that client's result for the request. Kinds 0 and 13 send requests, and kinds 4 to 7 parse
 * responses.
 */
package app.callback2;

import com.huawei.hms.maps.foundation.client.ApiRequest;
import com.huawei.hms.maps.foundation.client.baa;
import com.huawei.hms.maps.provider.client.brandstyle.BrandStyleClient;
import com.huawei.hms.maps.provider.client.customlayer.CustomLayerClient;
import com.huawei.hms.maps.provider.client.customstyle.CustomStyleClient;
import com.huawei.hms.maps.provider.client.dataversion.DataVersionClient;
import com.huawei.hms.maps.provider.client.layerstyle.LayerStyleClient;
import com.huawei.hms.maps.provider.client.mapstyle.MapStyleClient;

/** The request work of the provider clients; kind picks the client's send/parse step. */
public final class CallbackAdapter implements baa.bac {
    private final Object client;
    private final ApiRequest request;
    private final int kind;

    public CallbackAdapter(Object client, ApiRequest request, int kind) {
        this.client = client;
        this.request = request;
        this.kind = kind;
    }

    @Override
    public Object call() {
        // The kind must match the client's class, or the cast throws ClassCastException. Any kind
        // not handled here, such as 1 to 3 or 8 to 12, throws IllegalStateException.
        switch (kind) {
            case 0:
                return ((BrandStyleClient) client).sendRequest(request);
            case 4:
                return ((CustomLayerClient) client).parseLayerResponse(request);
            case 5:
                return ((CustomStyleClient) client).parseStyleResponse(request);
            case 6:
                return ((DataVersionClient) client).parseDataVersionResponse(request);
            case 7:
                return ((LayerStyleClient) client).parseLayerStyleResponse(request);
            case 13:
                return ((MapStyleClient) client).sendRequest(request);
            default:
                throw new IllegalStateException("unknown kind " + kind);
        }
    }
}
