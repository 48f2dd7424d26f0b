// Plain stand-in for the Unity Ads SDK (an ad service, not rebuilt): only the members the project calls.
package com.unity3d.services.ads.operation.load;

public class LoadOperationState {
    public static void b(com.unity3d.services.ads.operation.load.LoadOperationState p0, com.unity3d.ads.UnityAds.UnityAdsLoadError p1, String p2) {
    }
}
