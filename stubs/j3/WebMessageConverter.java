// Plain stand-in for the minified androidx.webkit message adapter: the boundary message itself stands for the compat one.
package j3;

import org.chromium.support_lib_boundary.WebMessageBoundaryInterface;

public class WebMessageConverter {
    public static Object toCompat(WebMessageBoundaryInterface message) {
        return message;
    }
}
