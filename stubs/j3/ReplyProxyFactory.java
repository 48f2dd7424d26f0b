// Plain stand-in for the minified androidx.webkit reply-proxy creator: makes the ReplyProxy peer.
package j3;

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
        return new ReplyProxy((JsReplyProxyBoundaryInterface) proxy);
    }
}
