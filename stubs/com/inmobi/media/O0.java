// Plain stand-in for the InMobi ads SDK (an ad service, not rebuilt): only the members the project calls.
package com.inmobi.media;

public class O0 {
    public static void a(com.inmobi.media.Q0 p0, java.lang.ref.WeakReference p1) {
    }

    public static void b(com.inmobi.media.Q0 p0, java.lang.ref.WeakReference p1) {
    }
}
