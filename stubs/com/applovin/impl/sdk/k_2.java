/* Plain stand-in for the AppLovin SDK (an ad SDK, not rebuilt): only the members the app calls. */
package com.applovin.impl.sdk;

public class k_2 {
    public static void b(k_2 target) {
    }
}
