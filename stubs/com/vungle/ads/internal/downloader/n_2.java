// Plain stand-in for the Vungle ads SDK (an ad service, not rebuilt): only the members the project calls.
package com.vungle.ads.internal.downloader;

public class n_2 {
    public static void a(com.vungle.ads.internal.downloader.p_2 p0, com.vungle.ads.internal.downloader.n_2 p1, com.vungle.ads.internal.downloader.i_2 p2) {
    }
}
