package app.bridge3;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import io.flutter.embedding.android.FlutterActivity;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The Dart side of one channel in the BLE tests: calls methods, reads replies and the app's calls to Dart. */
final class BleDart {
    final BinaryMessenger.Channels messenger;
    final String name;

    /** Dart on a channel that the started MainActivity registered on its engine. */
    BleDart(FlutterActivity activity, String name) {
        this.messenger = activity.getFlutterEngine().getDartExecutor();
        this.name = name;
    }

    /** The reply of one call: a value, an error code, or "notImplemented"; null while none came. */
    static final class Reply implements MethodChannel.Result {
        Object value;
        String error;
        boolean answered;

        @Override
        public void success(Object result) {
            value = result;
            answered = true;
        }

        @Override
        public void error(String code, String message, Object details) {
            error = code;
            answered = true;
        }

        @Override
        public void notImplemented() {
            error = "notImplemented";
            answered = true;
        }
    }

    Reply call(String method, Object... keyValues) {
        Map<String, Object> args = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            args.put((String) keyValues[i], keyValues[i + 1]);
        }
        Reply reply = new Reply();
        messenger.dispatch(name, new MethodCall(method, args), reply);
        shadowOf(Looper.getMainLooper()).idle();
        return reply;
    }

    /** Arguments of every call the app made to Dart with this method name, in order. */
    List<Object> events(String method) {
        shadowOf(Looper.getMainLooper()).idle();
        List<Object> out = new ArrayList<>();
        for (BinaryMessenger.Outgoing o : messenger.sent) {
            if (o.method.equals(method)) {
                out.add(o.arguments);
            }
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    Map<String, Object> lastEvent(String method) {
        List<Object> all = events(method);
        return all.isEmpty() ? null : (Map<String, Object>) all.get(all.size() - 1);
    }
}
