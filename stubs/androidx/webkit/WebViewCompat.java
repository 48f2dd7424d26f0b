// Plain stand-in for androidx.webkit's WebViewCompat and its WebMessageListener (the boundary message stands for the WebMessageCompat): only the members the project calls.
package androidx.webkit;

import android.net.Uri;
import android.webkit.WebView;

public class WebViewCompat {
    private WebViewCompat() {
    }

    public interface WebMessageListener {
        void onPostMessage(WebView view, Object message, Uri sourceOrigin, boolean isMainFrame, JavaScriptReplyProxy replyProxy);
    }
}
