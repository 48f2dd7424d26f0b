// Plain stand-in for the Unity Ads SDK (an ad service, not rebuilt): only the members the project calls.
package com.unity3d.services.banners;

public class BannerView {
    public static void a(com.unity3d.services.banners.BannerView p0) {
    }
}
