// Plain stand-in for the InMobi ads SDK (an ad service, not rebuilt): only the members the project calls.
package com.inmobi.media;

public class L8 {
    public static void a(com.inmobi.media.L8 p0) {
    }

    public static void b(com.inmobi.media.L8 p0) {
    }
}
