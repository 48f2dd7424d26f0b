// Plain stand-in for the minified androidx.webkit WebMessagePortImpl: holds the boundary port.
package j3;

import java.lang.reflect.InvocationHandler;

public class MessagePort {
    public final InvocationHandler port;

    public MessagePort(InvocationHandler port) {
        this.port = port;
    }
}
