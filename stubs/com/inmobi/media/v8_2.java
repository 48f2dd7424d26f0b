// Plain stand-in for the InMobi ads SDK (an ad service, not rebuilt): only the members the project calls.
package com.inmobi.media;

public class v8_2 {
    public static void B(com.inmobi.media.v8_2 p0, com.inmobi.ads.AdMetaInfo p1) {
    }

    public static void x(com.inmobi.media.v8_2 p0, com.inmobi.ads.AdMetaInfo p1) {
    }
}
