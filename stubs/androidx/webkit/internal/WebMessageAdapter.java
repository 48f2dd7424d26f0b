// Plain stand-in for androidx.webkit's WebMessageAdapter: the boundary message itself stands for the WebMessageCompat.
package androidx.webkit.internal;

import org.chromium.support_lib_boundary.WebMessageBoundaryInterface;

public class WebMessageAdapter {
    public static Object webMessageCompatFromBoundaryInterface(WebMessageBoundaryInterface message) {
        return message;
    }
}
