// Stand-in for the Flutter embedding's StandardMessageCodec: messages stay Java objects, so it only names itself.
package io.flutter.plugin.common;

public class StandardMessageCodec implements MessageCodec<Object> {
    public static final StandardMessageCodec INSTANCE = new StandardMessageCodec();
}
