// Plain stand-in for the InMobi ads SDK (an ad service, not rebuilt): only the members the project calls.
package com.inmobi.media;

public class h1_2 {
    public static void a(android.content.Context p0, com.inmobi.media.h1_2 p1) {
    }
}
