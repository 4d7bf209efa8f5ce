// Stand-in for the Flutter embedding's BinaryMessenger. Instead of byte messages, it keeps the method-call and
// stream handlers of each channel by name, lets the Dart side call them (dispatch, listen) and records each
// method call and event that the app sends to Dart, telling a listener (the console prints them).
package io.flutter.plugin.common;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public interface BinaryMessenger {
    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler);

    void setStreamHandler(String channel, EventChannel.StreamHandler handler);

    void send(String channel, MethodCall call, MethodChannel.Result callback);

    /** A message from the app to Dart: a method call (event == false) or an event on an EventChannel. */
    final class Outgoing {
        public final String channel;
        public final String method;
        public final Object arguments;
        public final MethodChannel.Result callback;

        Outgoing(String channel, String method, Object arguments, MethodChannel.Result callback) {
            this.channel = channel;
            this.method = method;
            this.arguments = arguments;
            this.callback = callback;
        }

        @Override
        public String toString() {
            return channel + " " + method + " " + arguments;
        }
    }

    interface Listener {
        void onOutgoing(Outgoing message);
    }

    /** The channel table the stand-in engine keeps. */
    class Channels implements BinaryMessenger {
        public final Map<String, MethodChannel.MethodCallHandler> handlers = new LinkedHashMap<>();
        public final Map<String, EventChannel.StreamHandler> streamHandlers = new LinkedHashMap<>();
        public final List<Outgoing> sent = new ArrayList<>();
        public Listener listener;

        @Override
        public void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
            if (handler == null) {
                handlers.remove(channel);
            } else {
                handlers.put(channel, handler);
            }
        }

        @Override
        public void setStreamHandler(String channel, EventChannel.StreamHandler handler) {
            if (handler == null) {
                streamHandlers.remove(channel);
            } else {
                streamHandlers.put(channel, handler);
            }
        }

        @Override
        public void send(String channel, MethodCall call, MethodChannel.Result callback) {
            record(new Outgoing(channel, call.method, call.arguments, callback));
        }

        private void record(Outgoing message) {
            sent.add(message);
            if (listener != null) {
                listener.onOutgoing(message);
            }
        }

        /** Dart calls a method on a channel; false when no handler is set (Dart would see MissingPluginException). */
        public boolean dispatch(String channel, MethodCall call, MethodChannel.Result result) {
            MethodChannel.MethodCallHandler handler = handlers.get(channel);
            if (handler == null) {
                return false;
            }
            handler.onMethodCall(call, result);
            return true;
        }

        /** Dart starts listening on an EventChannel; events are recorded with the method "event". */
        public boolean listen(String channel, Object arguments) {
            EventChannel.StreamHandler handler = streamHandlers.get(channel);
            if (handler == null) {
                return false;
            }
            handler.onListen(arguments, new EventChannel.EventSink() {
                @Override
                public void success(Object event) {
                    record(new Outgoing(channel, "event", event, null));
                }
            });
            return true;
        }
    }
}
