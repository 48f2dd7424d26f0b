// Plain stand-in for the InMobi ads SDK (an ad service, not rebuilt): only the members the project calls.
package com.inmobi.media;

public class h7_2 {
    public static void a(com.inmobi.media.b2_2 p0, com.inmobi.media.h7_2 p1) {
    }
}
