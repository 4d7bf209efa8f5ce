/*
 * Creates a new ModelBadgeView for each Flutter platform-view request. Creation arguments are
 * passed on only when they are a Map, otherwise null, which makes the view report a missing model.
 */
package app.bridge3;

import android.content.Context;

import io.flutter.plugin.common.MessageCodec;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

import java.util.Map;

public final class ModelViewFactory extends PlatformViewFactory {
    public ModelViewFactory(MessageCodec createArgsCodec) {
        super(createArgsCodec);
    }

    @Override
    public final PlatformView create(Context context, int viewId, Object args) {
        return (PlatformView)(new ModelBadgeView(context, args instanceof Map ? (Map)args : null));
    }
}
