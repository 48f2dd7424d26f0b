// Plain stand-in for the Vungle ads SDK (an ad service, not rebuilt): only the members the project calls.
package com.vungle.ads.internal.load;

public class i_2 {

    public static void a(com.vungle.ads.internal.load.i_2 p0) {
    }
}
