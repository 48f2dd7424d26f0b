// Plain stand-in for the InMobi ads SDK (an ad service, not rebuilt): only the members the project calls.
package com.inmobi.media;

public class Q5 {
    public static void a(com.inmobi.media.Q5 p0, com.inmobi.media.Ya p1, android.content.Context p2) {
    }
}
