/* Plain stand-in for the AppLovin SDK (an ad SDK, not rebuilt): only the members the app calls. */
package com.applovin.impl.mediation.ads;

public class MaxFullscreenAdImpl {
    public static void i(MaxFullscreenAdImpl ad) {
    }

    public static class b_2 {
        public static void d(b_2 listener) {
        }
    }
}
