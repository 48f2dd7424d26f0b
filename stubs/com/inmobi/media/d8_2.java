// Plain stand-in for the InMobi ads SDK (an ad service, not rebuilt): only the members the project calls.
package com.inmobi.media;

public class d8_2 {
    public static void a(java.lang.ref.WeakReference p0) {
    }

    public static void b(java.lang.ref.WeakReference p0) {
    }

    public static void a(com.inmobi.media.d8_2 p0, com.inmobi.media.j8_2 p1, android.view.ViewGroup p2) {
    }
}
