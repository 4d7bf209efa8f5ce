// Stand-in for the Flutter embedding's MessageCodec (only used as a type here).
package io.flutter.plugin.common;

public interface MessageCodec<T> {
}
