// Stand-in for the Flutter embedding's DartExecutor: it is its own BinaryMessenger, keeping the handler of
// each channel so the Dart side (console, tests) can call it, and recording what the app sends to Dart.
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;

public class DartExecutor extends BinaryMessenger.Channels {
    public BinaryMessenger getBinaryMessenger() {
        return this;
    }
}
