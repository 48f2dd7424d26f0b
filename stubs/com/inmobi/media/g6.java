// Plain stand-in for the InMobi ads SDK (an ad service, not rebuilt): only the members the project calls.
package com.inmobi.media;

public class g6 {
    public static void a(com.inmobi.media.g6 p0) {
    }

    public static void b(com.inmobi.media.g6 p0) {
    }

    public static void a(com.inmobi.media.g6 p0, com.inmobi.media.d2_2 p1) {
    }
}
