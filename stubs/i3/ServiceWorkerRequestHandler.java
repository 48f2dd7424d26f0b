// Plain stand-in for the minified androidx.webkit ServiceWorkerClientCompat: only the members the project calls.
package i3;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

public interface ServiceWorkerRequestHandler {
    WebResourceResponse shouldInterceptRequest(WebResourceRequest request);
}
