/*
 * Builds one EventLogger for each new LoggingOptions key, using the ML Kit application context,
 * and returns the stored instance on later calls.
 */
package util;

import android.content.Context;

import app.barcode.internal.EventLogger;
import app.barcode.internal.LoggingOptions;

import com.google.mlkit.common.sdkinternal.MlKitContext;

import java.util.HashMap;

/** Builds one instance per key and keeps it; kind 1 builds the EventLogger for a LoggingOptions. */
public final class InstanceCache {
    private final int kind;
    private final HashMap<Object, Object> instances = new HashMap<>();

    public InstanceCache(int kind) {
        this.kind = kind;
    }

    public Object get(Object key) {
        // Lookup and creation happen under the map's lock, so concurrent callers with equal keys
        // get one shared instance.
        synchronized (instances) {
            Object instance = instances.get(key);
            if (instance == null) {
                Context context = MlKitContext.getInstance().getApplicationContext();
                // A key that is not a LoggingOptions fails here with a ClassCastException, and
                // nothing is stored.
                instance = new EventLogger(context, (LoggingOptions) key);
                instances.put(key, instance);
            }
            return instance;
        }
    }
}
