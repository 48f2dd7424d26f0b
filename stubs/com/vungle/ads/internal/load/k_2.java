// Plain stand-in for the Vungle ads SDK (an ad service, not rebuilt): only the members the project calls.
package com.vungle.ads.internal.load;

public class k_2 {
    public static void b(com.vungle.ads.internal.load.l_2 p0, model.LoadPayload p1, com.vungle.ads.internal.network.p_2 p2) {
    }
}
