// Plain stand-in for the InMobi ads SDK (an ad service, not rebuilt): only the members the project calls.
package com.inmobi.media;

public class z0_2 {
    public static void a(com.inmobi.media.A0 p0, byte p1) {
    }

    public static void a(com.inmobi.media.A0 p0) {
    }
}
