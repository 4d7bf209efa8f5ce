package app.bridge3;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evsarix.fursuittv.MainActivity;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Starts MainActivity and plays Dart: calls a method on a channel and keeps the reply. */
public abstract class ChannelTestBase {
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;
    protected BinaryMessenger.Channels dart;

    @Before
    public void startApp() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        dart = (BinaryMessenger.Channels) activity.getFlutterEngine().getDartExecutor().getBinaryMessenger();
    }

    /** Closes the app as Android would, which also stops the periodic integrity checks. */
    @After
    public void closeApp() {
        controller.pause().stop().destroy();
    }

    /** Calls channel (name after "com.fursuittv/", or a full name) and runs the main looper. */
    protected Reply call(String channel, String method, Object... keyValues) {
        Map<String, Object> args = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            args.put((String) keyValues[i], keyValues[i + 1]);
        }
        Reply reply = new Reply();
        String name = channel.contains("/") ? channel : "com.fursuittv/" + channel;
        if (!dart.dispatch(name, new MethodCall(method, args), reply)) {
            throw new AssertionError("no handler on " + name);
        }
        idle();
        return reply;
    }

    /** Runs the main looper until a reply posted from a worker thread arrives (at most 20 s). */
    protected static Reply await(Reply reply) throws InterruptedException {
        for (int i = 0; i < 400 && reply.replies == 0; i++) {
            Thread.sleep(50);
            idle();
        }
        return reply;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the app answered: a value, an error code, or not implemented. */
    protected static final class Reply implements MethodChannel.Result {
        public int replies;
        public Object value;
        public String code;
        public String message;
        public boolean notImplemented;

        @Override
        public void success(Object result) {
            replies++;
            value = result;
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
            replies++;
            code = errorCode;
            message = errorMessage;
        }

        @Override
        public void notImplemented() {
            replies++;
            notImplemented = true;
        }

        @SuppressWarnings("unchecked")
        public Map<String, Object> map() {
            return (Map<String, Object>) value;
        }
    }
}
