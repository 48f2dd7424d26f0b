// Plain stand-in for the InMobi ads SDK (an ad service, not rebuilt): only the members the project calls.
package com.inmobi.media;

public class Ya {
    public static void a(com.inmobi.media.Ya p0) {
    }

    public static void b(com.inmobi.media.Ya p0) {
    }

    public static void c(com.inmobi.media.Ya p0) {
    }
}
