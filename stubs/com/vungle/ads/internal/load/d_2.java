// Plain stand-in for the Vungle ads SDK (an ad service, not rebuilt): only the members the project calls.
package com.vungle.ads.internal.load;

public class d_2 {
    public static void b(com.vungle.ads.internal.load.i_2 p0, com.vungle.ads.internal.downloader.p_2 p1, com.vungle.ads.internal.downloader.d_2 p2) {
    }
}
