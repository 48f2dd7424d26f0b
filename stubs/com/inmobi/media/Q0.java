// Plain stand-in for the InMobi ads SDK (an ad service, not rebuilt): only the members the project calls.
package com.inmobi.media;

public class Q0 {
    public static void b(com.inmobi.media.Q0 p0, com.inmobi.media.Ya p1) {
    }

    public static void c(com.inmobi.media.Q0 p0, com.inmobi.media.Ya p1) {
    }

    public static void a(com.inmobi.media.Q0 p0, kotlin.jvm.functions.Function0 p1, kotlin.jvm.functions.Function1 p2) {
    }
}
