// Plain stand-in for a minified androidx.webkit WebMessagePortCompat.WebMessageCallbackCompat: only the members the project calls.
package app.ads;

import j3.MessagePort;

public interface MessageReceiver {
    void onMessage(MessagePort port, Object message);
}
