// Plain stand-in for the minified androidx.webkit reply-proxy creator (the lambda that JavaScriptReplyProxyImpl.forInvocationHandler hands to getOrCreatePeer): makes the JavaScriptReplyProxyImpl peer.
package j3;

import androidx.webkit.internal.JavaScriptReplyProxyImpl;
import java.util.concurrent.Callable;
import org.chromium.support_lib_boundary.IsomorphicObjectBoundaryInterface;
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;

public class ReplyProxyFactory implements Callable<Object> {
    private final IsomorphicObjectBoundaryInterface proxy;

    public ReplyProxyFactory(IsomorphicObjectBoundaryInterface proxy, int kind) {
        this.proxy = proxy;
    }

    @Override
    public Object call() {
        return new JavaScriptReplyProxyImpl((JsReplyProxyBoundaryInterface) proxy);
    }
}
