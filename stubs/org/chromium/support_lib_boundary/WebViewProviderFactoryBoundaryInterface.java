// Plain stand-in for androidx.webkit's boundary interface (support_lib_boundary): only the members the project calls.
package org.chromium.support_lib_boundary;

import android.webkit.WebView;
import java.lang.reflect.InvocationHandler;

public interface WebViewProviderFactoryBoundaryInterface {
    String[] getSupportedFeatures();

    InvocationHandler createWebView(WebView webview);

    InvocationHandler getDropDataProvider();

    InvocationHandler getProxyController();

    InvocationHandler getServiceWorkerController();

    InvocationHandler getStatics();

    InvocationHandler getTracingController();

    InvocationHandler getWebkitToCompatConverter();
}
