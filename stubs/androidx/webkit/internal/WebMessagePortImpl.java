// Plain stand-in for androidx.webkit's WebMessagePortImpl: holds the boundary port.
package androidx.webkit.internal;

import androidx.webkit.WebMessagePortCompat;
import java.lang.reflect.InvocationHandler;

public class WebMessagePortImpl extends WebMessagePortCompat {
    public final InvocationHandler port;

    public WebMessagePortImpl(InvocationHandler port) {
        this.port = port;
    }
}
