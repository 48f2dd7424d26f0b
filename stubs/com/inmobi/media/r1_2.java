// Plain stand-in for the InMobi ads SDK (an ad service, not rebuilt): only the members the project calls.
package com.inmobi.media;

public class r1_2 {
    public static void b(com.inmobi.media.k_2 p0, String p1) {
    }
}
