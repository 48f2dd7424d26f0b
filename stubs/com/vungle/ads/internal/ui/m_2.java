// Plain stand-in for the Vungle ads SDK (an ad service, not rebuilt): only the members the project calls.
package com.vungle.ads.internal.ui;

public class m_2 {
    public static void d(com.vungle.ads.internal.ui.m_2 p0, android.webkit.WebView p1, String p2) {
    }

    public static void c(com.vungle.ads.internal.ui.m_2 p0, android.os.Handler p1, android.webkit.WebView p2) {
    }
}
