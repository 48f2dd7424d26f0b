// Plain stand-in for the Unity Ads SDK (an ad service, not rebuilt): only the members the project calls.
package com.unity3d.services.ads;

public class UnityAdsImplementation {
    public static void a(com.unity3d.ads.IUnityAdsLoadListener p0, String p1) {
    }

    public static void b(com.unity3d.ads.IUnityAdsTokenListener p0) {
    }
}
