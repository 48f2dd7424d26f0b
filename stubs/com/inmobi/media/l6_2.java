// Plain stand-in for the InMobi ads SDK (an ad service, not rebuilt): only the members the project calls.
package com.inmobi.media;

public class l6_2 {
    public static void a(java.util.Map p0, com.inmobi.media.h6_2 p1) {
    }
}
