// Plain stand-in for the Vungle ads SDK (an ad service, not rebuilt): only the members the project calls.
package com.vungle.ads.internal;

public class z0_2 {
    public static boolean a(com.vungle.ads.internal.z0_2 p0) {
        // Lets the draw pass go on.
        return true;
    }
}
