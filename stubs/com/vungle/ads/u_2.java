// Plain stand-in for the Vungle ads SDK (an ad service, not rebuilt): only the members the project calls.
package com.vungle.ads;

public class u_2 {
    public static void c(com.vungle.ads.internal.protos.g_2 p0, String p1, com.vungle.ads.internal.util.p_2 p2) {
    }
}
