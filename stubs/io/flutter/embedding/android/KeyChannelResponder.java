/* Plain stand-in for the Flutter embedding API (Flutter is a host program, not rebuilt): only the members the app calls. */
package io.flutter.embedding.android;

public class KeyChannelResponder {
    /** Hands the framework's answer to the key event's callback. */
    public static void a(KeyboardManager.Responder.OnKeyEventHandledCallback callback, boolean isEventHandled) {
        callback.onKeyEventHandled(isEventHandled);
    }
}
