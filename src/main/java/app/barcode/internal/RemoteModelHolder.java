/*
 * Holds an ApiClient built for the given context with ApiOptions named "mlkit:vision",
 * ApiClient.API as its descriptor and default settings. It also holds an atomic long that starts
 * at -1.
 */
package app.barcode.internal;

import android.content.Context;

import client.ApiClient;
import common.ApiOptions;
import core.ApiDescriptor;
import settings.ApiSettings;

import java.util.concurrent.atomic.AtomicLong;

public final class RemoteModelHolder {

    public final ApiClient client;

    /**
     * Starts at -1. As an AtomicLong it can be read and updated from several threads without a
     * lock.
     */
    public final AtomicLong lastValue = new AtomicLong(-1);

    public RemoteModelHolder(Context context) {
        Object defaultOptions = ApiOptions.DEFAULT;
        ApiOptions options = new ApiOptions("mlkit:vision");
        Object api = ApiClient.API;
        ApiSettings settings = ApiSettings.DEFAULT;
        ApiDescriptor descriptor = ApiClient.API;
        // Only descriptor, options and settings reach the client, and the second constructor
        // argument is null.
        this.client = new ApiClient(context, null, descriptor, options, settings);
    }
}
