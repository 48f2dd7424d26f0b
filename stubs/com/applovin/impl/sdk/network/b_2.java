/* Plain stand-in for the AppLovin SDK (an ad SDK, not rebuilt): only the members the app calls. */
package com.applovin.impl.sdk.network;

public class b_2 {
    public static void d(b_2 target) {
    }
}
