// Plain stand-in for the minified androidx.webkit WebMessageListener: only the members the project calls.
package i3;

import android.net.Uri;
import android.webkit.WebView;
import j3.ReplyProxy;

public interface PostMessageListener {
    void onPostMessage(WebView view, Object message, Uri sourceOrigin, boolean isMainFrame, ReplyProxy replyProxy);
}
