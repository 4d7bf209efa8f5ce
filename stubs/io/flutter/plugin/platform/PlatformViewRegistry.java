// Stand-in for the Flutter embedding's PlatformViewRegistry: keeps the factories by view type so the Dart side
// (console, tests) can create a view as Flutter would.
package io.flutter.plugin.platform;

import android.content.Context;
import java.util.LinkedHashMap;
import java.util.Map;

public class PlatformViewRegistry {
    public final Map<String, PlatformViewFactory> factories = new LinkedHashMap<>();

    public boolean registerViewFactory(String viewTypeId, PlatformViewFactory factory) {
        if (factories.containsKey(viewTypeId)) {
            return false;
        }
        factories.put(viewTypeId, factory);
        return true;
    }

    /** What Flutter does when Dart builds the view; null when no factory has that type. */
    public PlatformView create(String viewTypeId, Context context, int viewId, Object args) {
        PlatformViewFactory factory = factories.get(viewTypeId);
        return factory == null ? null : factory.create(context, viewId, args);
    }
}
