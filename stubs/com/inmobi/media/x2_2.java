// Plain stand-in for the InMobi ads SDK (an ad service, not rebuilt): only the members the project calls.
package com.inmobi.media;

public class x2_2 {
    public static void a(com.inmobi.media.x2_2 p0, android.view.ViewGroup p1, com.inmobi.media.Nd p2) {
    }
}
