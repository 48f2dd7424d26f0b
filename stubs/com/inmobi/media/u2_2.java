// Plain stand-in for the InMobi ads SDK (an ad service, not rebuilt): only the members the project calls.
package com.inmobi.media;

public class u2_2 {
    public static void a(com.inmobi.media.i2_2 p0, com.inmobi.media.f5_2 p1) {
    }
}
