// Plain stand-in for the InMobi ads SDK (an ad service, not rebuilt): only the members the project calls.
package com.inmobi.media;

public class pb_2 {
    public static void a(com.inmobi.media.pb_2 p0, com.inmobi.media.qb_2 p1) {
    }
}
