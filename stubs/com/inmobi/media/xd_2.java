// Plain stand-in for the InMobi ads SDK (an ad service, not rebuilt): only the members the project calls.
package com.inmobi.media;

public class xd_2 {
    public static void a(com.inmobi.media.yd_2 p0) {
    }
}
