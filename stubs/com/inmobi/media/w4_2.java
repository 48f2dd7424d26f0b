// Plain stand-in for the InMobi ads SDK (an ad service, not rebuilt): only the members the project calls.
package com.inmobi.media;

public class w4_2 {
    public static void a(com.inmobi.media.w4_2 p0) {
    }
}
