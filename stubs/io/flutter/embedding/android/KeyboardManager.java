/* Plain stand-in for the Flutter embedding API (Flutter is a host program, not rebuilt): only the members the app calls. */
package io.flutter.embedding.android;

public class KeyboardManager {
    public interface Responder {
        interface OnKeyEventHandledCallback {
            void onKeyEventHandled(boolean canHandleEvent);
        }
    }
}
