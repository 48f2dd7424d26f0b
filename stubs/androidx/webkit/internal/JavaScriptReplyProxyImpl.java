// Plain stand-in for androidx.webkit's JavaScriptReplyProxyImpl: holds the boundary proxy.
package androidx.webkit.internal;

import androidx.webkit.JavaScriptReplyProxy;
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;

public class JavaScriptReplyProxyImpl extends JavaScriptReplyProxy {
    public final JsReplyProxyBoundaryInterface boundary;

    public JavaScriptReplyProxyImpl(JsReplyProxyBoundaryInterface boundary) {
        this.boundary = boundary;
    }
}
