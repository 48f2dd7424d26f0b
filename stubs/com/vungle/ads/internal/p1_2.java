// Plain stand-in for the Vungle ads SDK (an ad service, not rebuilt): only the members the project calls.
package com.vungle.ads.internal;

public class p1_2 {
    public static void b(com.vungle.ads.internal.p1_2 p0) {
    }
}
