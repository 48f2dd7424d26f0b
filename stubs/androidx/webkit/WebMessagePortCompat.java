// Plain stand-in for androidx.webkit's WebMessagePortCompat and its WebMessageCallbackCompat (the boundary message stands for the WebMessageCompat): only the members the project calls.
package androidx.webkit;

public abstract class WebMessagePortCompat {
    public abstract static class WebMessageCallbackCompat {
        public void onMessage(WebMessagePortCompat port, Object message) {
        }
    }
}
