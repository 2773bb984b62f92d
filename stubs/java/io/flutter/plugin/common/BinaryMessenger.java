// Stand-in for the Flutter embedding: the messenger a MethodChannel registers its handler with.
package io.flutter.plugin.common;

public interface BinaryMessenger {
    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler);
}
