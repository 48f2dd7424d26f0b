/* Plain stand-in for the Flutter embedding API (Flutter is a host program, not rebuilt): only the members the app calls. */
package io.flutter.plugin.common;

/**
 * Routes channel traffic in-process, as objects rather than encoded bytes: the native side sets a
 * handler for a channel name, the Dart side (a test or an example playing Dart) sets its own.
 */
public interface BinaryMessenger {
    void setMessageHandler(String channel, Object handler);

    Object getMessageHandler(String channel);

    void setDartHandler(String channel, Object handler);

    Object getDartHandler(String channel);
}
