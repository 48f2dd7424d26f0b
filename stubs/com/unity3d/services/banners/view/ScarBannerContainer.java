// Plain stand-in for the Unity Ads SDK (an ad service, not rebuilt): only the members the project calls.
package com.unity3d.services.banners.view;

public class ScarBannerContainer {
    public static void a(com.unity3d.services.banners.view.ScarBannerContainer p0) {
    }
}
