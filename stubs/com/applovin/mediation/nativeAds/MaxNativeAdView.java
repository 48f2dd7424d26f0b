/* Plain stand-in for the AppLovin SDK (an ad SDK, not rebuilt): only the members the app calls. */
package com.applovin.mediation.nativeAds;

public class MaxNativeAdView {
    public static void c(MaxNativeAdView view) {
    }
}
